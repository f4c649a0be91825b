/*
 * Adds only the XML inflation constructor, so it draws and behaves as a plain ProgressBar given
 * the same attributes.
 */
package com.vallazo.common.view.materialloadingprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 描述: 加载中的圆形进度条 (an indeterminate spinner)
 */
public class CircleProgressBar extends ProgressBar {

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
