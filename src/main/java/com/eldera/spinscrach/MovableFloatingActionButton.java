/*
 * Makes an image button draggable inside its parent, while a touch that barely moves still counts
 * as a click. ACTION_DOWN records the finger's raw screen position and the view's offset from it.
 * ACTION_MOVE places the view at finger plus offset, clamped to the parent's bounds. ACTION_UP
 * calls performClick only when the finger ends near where it started.
 */
package com.eldera.spinscrach;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class MovableFloatingActionButton extends ImageButton implements View.OnTouchListener {

    public float touchStartX;
    public float touchStartY;
    public float offsetX;
    public float offsetY;

    protected MovableFloatingActionButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                offsetX = v.getX() - touchStartX;
                offsetY = v.getY() - touchStartY;
                // Returning true claims the gesture, so the later move and up events arrive here.
                return true;

            case MotionEvent.ACTION_MOVE:
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();

                View parentView = (View) v.getParent();
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();

                float newX = event.getRawX() + offsetX;
                newX = Math.max(0, newX);
                // Keeps the button fully inside the parent: with parent width 1080 and button
                // width 150, x stays within 0 to 930.
                newX = Math.min(parentWidth - viewWidth, newX);

                float newY = event.getRawY() + offsetY;
                newY = Math.max(0, newY);
                newY = Math.min(parentHeight - viewHeight, newY);

                v.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();
                return true;

            case MotionEvent.ACTION_UP:
                float endX = event.getRawX();
                float endY = event.getRawY();
                // Movement under 10 pixels on both axes counts as a tap; a 6-pixel drift clicks,
                // but a 12-pixel drag does not.
                if (Math.abs(endX - touchStartX) < 10 && Math.abs(endY - touchStartY) < 10) {
                    return performClick();
                }
                return true;

            default:
                // Other actions, such as cancel, go to the button's normal touch handling.
                return super.onTouchEvent(event);
        }
    }
}
