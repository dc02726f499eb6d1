package com.zenbeza.advance.cpu.cooler;

import android.support.v7.app.AppCompatActivity;

/**
 * An activity whose content sits in a SwipeBackLayout, so it can be dragged off to close it.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    public void setContentView(int layoutResID) {
        // A new layout is made on every call. setDragEdge acts on the latest one and must come
        // after setContentView.
        swipeBackLayout = new SwipeBackLayout(this);
        // The layout is passed as parent but the view is not attached yet, so its layout params
        // come from SwipeBackLayout.
        swipeBackLayout.addView(getLayoutInflater().inflate(layoutResID, swipeBackLayout, false));
        super.setContentView(swipeBackLayout);
    }

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        swipeBackLayout.setDragEdge(dragEdge);
    }
}
