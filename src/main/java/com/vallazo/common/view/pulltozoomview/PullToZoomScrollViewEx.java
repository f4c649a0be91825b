/*
 * The constructor builds the single child a ScrollView allows: a vertical LinearLayout whose first
 * entry is a FrameLayout head. Views go in only through the three setters.
 */
package com.vallazo.common.view.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import android.view.View;

/**
 * 描述: A ScrollView that stacks the zoom view with the header view over it, then the content.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final LinearLayout root;
    private final FrameLayout head;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        head = new FrameLayout(context);
        root.addView(head);
        addView(root);
    }

    public void setZoomView(View zoomView) {
        // Index 0 keeps the zoom view beneath any header view, whichever setter runs first.
        head.addView(zoomView, 0);
    }

    public void setHeaderView(View headerView) {
        head.addView(headerView);
    }

    public void setScrollContentView(View contentView) {
        // Each call appends below head and below any content added earlier.
        root.addView(contentView);
    }
}
