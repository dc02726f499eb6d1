/*
 * Lets a ViewDragHelper move the single content child when a touch begins at the configured edge,
 * clamped to that axis and direction. The layout intercepts touches and feeds them to the helper.
 * On release, onViewReleased either finishes the hosting activity or starts a settle animation,
 * which computeScroll drives frame by frame.
 */
package com.zenbeza.advance.cpu.cooler;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. A drag that starts at the chosen edge moves the content; released
 * past a third of the screen it finishes the activity, otherwise the content settles back.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private static final float FINISH_THRESHOLD = 1 / 3f;
    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        setDragEdge(DragEdge.LEFT);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        // The array is indexed by ordinal, so it must stay in the order of the DragEdge constants.
        int[] edgeFlags = {ViewDragHelper.EDGE_LEFT, ViewDragHelper.EDGE_TOP, ViewDragHelper.EDGE_RIGHT, ViewDragHelper.EDGE_BOTTOM};
        dragHelper.setEdgeTrackingEnabled(edgeFlags[dragEdge.ordinal()]);
    }

    private boolean isHorizontal() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout, and the helper needs
        // those events to track the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation and posts another frame until the content is
        // back at 0,0.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a drag from the edge moves the content, through onEdgeDragStarted.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // The content must be child 0, and SwipeBackActivity adds exactly one child.
            dragHelper.captureChildView(getChildAt(0), pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return isHorizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isHorizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // A left-edge drag keeps the content between 0 and the width, so it only slides right.
            // A right-edge drag mirrors this with negative offsets, and the other edges fix x at
            // 0.
            if (dragEdge == DragEdge.LEFT) return Math.max(0, Math.min(left, getWidth()));
            if (dragEdge == DragEdge.RIGHT) return Math.min(0, Math.max(left, -getWidth()));
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (dragEdge == DragEdge.TOP) return Math.max(0, Math.min(top, getHeight()));
            if (dragEdge == DragEdge.BOTTOM) return Math.min(0, Math.max(top, -getHeight()));
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example: with a width of 1080, releasing at left 400 gives 0.37, which is above a
            // third and finishes the activity. Releasing at 300 gives 0.28 and slides the content
            // back.
            float dragged = isHorizontal() ? Math.abs(releasedChild.getLeft()) / (float) getWidth()
                    : Math.abs(releasedChild.getTop()) / (float) getHeight();
            if (dragged > FINISH_THRESHOLD) {
                ((Activity) getContext()).finish();
            } else {
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }
}
