/*
 * Records where the fingers went down, in the view's own coordinates. On each move it pans with
 * one finger, or scales and rotates with two, against those down values. Because the coordinates
 * shift with the view, the change shrinks to zero once the view has caught up with the fingers.
 * The static span and angle helpers are also used by the sticker view.
 */
package com.melnevex.redfortphotoframes.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger, and zooms and rotates it with two. Touch points
 * are in the view's own coordinates, which follow the view; so each move applies the change since
 * the finger went down, which brings the finger back over the same point of the view.
 */
public class PLSHTOORU_MultiTouchListener implements View.OnTouchListener {
    /**
     * Values captured when fingers go down or lift; moves compare against them, not against the
     * previous move.
     */
    private float downX, downY, downSpan, downAngle;

    /**
     * The distance between the first two pointers; the sticker view uses it too.
     */
    public static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * The angle in degrees of the line from the first pointer to the second.
     */
    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down is the one that pans.
                int stay = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(stay);
                downY = event.getY(stay);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                downSpan = span(event);
                downAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // For example, a down span of 100 that grows to 150 takes the scale from 1 to
                    // 1.5. After that the view-space span is back to 100, so the ratio returns to
                    // 1.
                    float scale = view.getScaleX() * span(event) / downSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(view.getRotation() + angle(event) - downAngle);
                } else {
                    // The move in the view's coordinates, turned into the parent's.
                    float[] move = {event.getX() - downX, event.getY() - downY};
                    // mapVectors applies the view's scale and rotation but not its translation,
                    // which is right for a delta.
                    view.getMatrix().mapVectors(move);
                    view.setTranslationX(view.getTranslationX() + move[0]);
                    view.setTranslationY(view.getTranslationY() + move[1]);
                }
                break;
        }
        return true;
    }
}
