/*
 * Shows an image URI in an ImageView through Universal Image Loader's shared instance, which the
 * first call initialises with the default configuration, so callers need no setup.
 */
package com.vallazo.common.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 描述: 图片加载, configuring the shared ImageLoader on first use
 */
public class ImageLoaderUtil {

    public static void display(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The application context is used, so the loader's configuration holds no reference to
            // the view's activity.
            imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        imageLoader.displayImage(uri, imageView, options);
    }
}
