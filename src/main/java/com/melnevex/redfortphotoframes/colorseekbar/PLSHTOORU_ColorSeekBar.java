/*
 * Draws a gradient bar inset by one thumb radius at each end, with a ring thumb at
 * colorBarPosition on a 0 to MAX_POSITION scale. onSizeChanged rebuilds the gradient for the new
 * width. onTouchEvent turns the touch x into a position, redraws, and reports that position with
 * colorAt's interpolated colour.
 */
package com.melnevex.redfortphotoframes.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with a gradient through a fixed list of colours and a thumb. A touch or drag
 * moves the thumb and reports the colour under it. No alpha bar is drawn, so the alpha position
 * it reports stays at 0, opaque.
 */
public class PLSHTOORU_ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * The gradient stops are evenly spaced, so each pair of neighbours covers one sixth of the
     * bar.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.WHITE};
    /**
     * Positions run from 0 at the bar's left end to this at its right end.
     */
    private static final int MAX_POSITION = 100;
    private static final int OPAQUE_ALPHA_POSITION = 0;

    private final Paint barPaint = new Paint();
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve density-independent pixels in device pixels, which also sets the inset at each end so
     * the thumb fits at 0 and 100.
     */
    private final float thumbRadius;
    private int colorBarPosition;
    private OnColorChangeListener onColorChangeListener;

    public PLSHTOORU_ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(thumbRadius / 4);
        thumbPaint.setColor(Color.GRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PLSHTOORU_Logger.spec(MeasureSpec.getMode(widthMeasureSpec));
        PLSHTOORU_Logger.spec(MeasureSpec.getMode(heightMeasureSpec));
        // Asks for three thumb radii of height, and resolveSize lets an exact or tighter parent
        // spec override that.
        int height = resolveSize((int) (thumbRadius * 3), heightMeasureSpec);
        // The width is taken straight from the spec, so the bar fills whatever the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        PLSHTOORU_Logger.i("measured " + getMeasuredWidth() + " x " + height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans exactly the bar drawn in onDraw. Passing null positions spaces the
        // colours evenly, and CLAMP holds the end colours beyond it.
        barPaint.setShader(new LinearGradient(thumbRadius, 0, w - thumbRadius, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    private float barWidth() {
        return getWidth() - 2 * thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // The bar is two thirds of a thumb radius thick, centred vertically.
        canvas.drawRect(thumbRadius, centerY - thumbRadius / 3, thumbRadius + barWidth(), centerY + thumbRadius / 3, barPaint);
        canvas.drawCircle(thumbRadius + barWidth() * colorBarPosition / MAX_POSITION, centerY, thumbRadius * 0.8f, thumbPaint);
    }

    /**
     * The colour at a position, mixed channel by channel between the two listed colours it lies
     * between.
     */
    private int colorAt(int position) {
        // For position 25, at is 1.5, so i is 1 and f is 0.5, giving halfway from red (255,0,0) to
        // yellow (255,255,0), that is (255,128,0). Position 100 gives at 6, which is clamped to i
        // 5 with f 1, white.
        float at = (float) position * (COLORS.length - 1) / MAX_POSITION;
        int i = Math.min((int) at, COLORS.length - 2);
        float f = at - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Touches left or right of the bar are clamped to its ends, positions 0 and 100.
            float x = Math.max(0, Math.min(barWidth(), event.getX() - thumbRadius));
            colorBarPosition = Math.round(x * MAX_POSITION / barWidth());
            if (onColorChangeListener != null) {
                onColorChangeListener.onColorChangeListener(colorBarPosition, OPAQUE_ALPHA_POSITION, colorAt(colorBarPosition));
            }
            invalidate();
        }
        // Returning true for every event keeps the move events coming after the first down.
        return true;
    }
}
