/*
 * Wraps a GestureDetector so that a view using this listener calls onSwipeRight on a fast, mostly
 * horizontal rightward fling, and reports every other fling as unhandled.
 */
package com.zenbeza.advance.cpu.cooler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a rightward fling through onSwipeRight.
 */
public class On_Swipe implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    private final GestureDetector gestureDetector;

    public On_Swipe(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the rest of the gesture arrive.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector missed the down event, and the distance cannot
                // be measured without it.
                if (e1 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // Example: 150 px right and 40 px down at 500 px/s passes all three tests. An 80
                // px fling, a leftward one, or one moving more vertically than horizontally does
                // not.
                if (Math.abs(diffX) > Math.abs(diffY) && diffX > SWIPE_THRESHOLD && velocityX > SWIPE_VELOCITY_THRESHOLD) {
                    onSwipeRight();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Empty, so an overriding subclass supplies the action.
     */
    public void onSwipeRight() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
