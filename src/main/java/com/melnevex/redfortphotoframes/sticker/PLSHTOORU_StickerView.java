/*
 * Keeps a Matrix from bitmap to view coordinates. onSizeChanged centres the bitmap in it, touches
 * post translations, scales and rotations onto it, and onDraw and hit tests read it back. The
 * listener is told about a delete tap, entering edit state and being raised to the top. The
 * sticker only handles touches that land on its bitmap or delete control, so other touches fall
 * through.
 */
package com.melnevex.redfortphotoframes.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.melnevex.redfortphotoframes.R;

import static com.melnevex.redfortphotoframes.multitouch.PLSHTOORU_MultiTouchListener.angle;
import static com.melnevex.redfortphotoframes.multitouch.PLSHTOORU_MultiTouchListener.span;

/**
 * One sticker on the editor's frame. The view covers the frame and draws its bitmap through a
 * Matrix, so moving, scaling and rotating the sticker only changes that matrix. In edit state it
 * draws a border and a delete control at the bitmap's top-left corner.
 */
public class PLSHTOORU_StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(PLSHTOORU_StickerView stickerView);

        void onTop(PLSHTOORU_StickerView stickerView);
    }

    private Bitmap mBitmap;
    private final Bitmap deleteBitmap;
    /**
     * The only sticker state besides the bitmap; changes accumulate in it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint();
    private boolean isInEdit;
    private OperationListener operationListener;
    /**
     * Set only by an accepted down, so moves that follow a rejected down do nothing.
     */
    private boolean moving;
    /**
     * Values from the previous event, so each move applies only the change since then.
     */
    private float lastX, lastY, lastSpan, lastAngle;

    public PLSHTOORU_StickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mBitmap != null) {
            // Centred at first and scaled to fit half of the frame's shorter side.
            float scale = Math.min(w, h) / 2f / Math.max(mBitmap.getWidth(), mBitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
        }
    }

    /**
     * The bitmap's corners on the view, in the order top-left, top-right, bottom-right,
     * bottom-left.
     */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // Mapping through the matrix gives the corners after any rotation, so the border follows
        // the tilted sticker.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last edge from bottom-left back to top-left, closing the
                // outline.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // The control is centred on the top-left corner, matching the square onDelete tests.
            canvas.drawBitmap(deleteBitmap, c[0] - deleteBitmap.getWidth() / 2f, c[1] - deleteBitmap.getHeight() / 2f, null);
        }
    }

    private boolean onDelete(float x, float y) {
        float[] c = corners();
        // Tested before the bitmap hit, so the half of the control that hangs outside the bitmap
        // still responds, but only in edit state.
        return isInEdit && Math.abs(x - c[0]) <= deleteBitmap.getWidth() / 2f && Math.abs(y - c[1]) <= deleteBitmap.getHeight() / 2f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Taking the touch back into bitmap coordinates lets a scaled or rotated sticker be
        // hit-tested against a plain rectangle.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mBitmap == null) {
                    return false;
                }
                if (onDelete(event.getX(), event.getY())) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (!onBitmap(event.getX(), event.getY())) {
                    // A miss goes on to the sticker beneath or the frame.
                    return false;
                }
                // onEdit runs only when the sticker was not already in edit, while onTop runs on
                // every accepted touch.
                if (!isInEdit) {
                    operationListener.onEdit(this);
                }
                operationListener.onTop(this);
                moving = true;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch starts from the current span and angle, so the first two-finger move
                // makes no jump.
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on moving the sticker.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moving) {
                    break;
                }
                if (event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    float span = span(event), angle = angle(event);
                    // Scaling and rotation are about the fingers' midpoint; a span going from 100
                    // to 120 posts a scale of 1.2.
                    matrix.postScale(span / lastSpan, span / lastSpan, midX, midY);
                    matrix.postRotate(angle - lastAngle, midX, midY);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag stops moves until a new down lands on the bitmap.
                moving = false;
                break;
        }
        return true;
    }
}
