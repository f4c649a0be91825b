/*
 * Stand-in for the CustomShapeImageView library, which no registry serves: a plain ImageView
 * that layouts can name; it draws its image unshaped.
 */
package com.meg7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomShapeImageView extends ImageView {

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
