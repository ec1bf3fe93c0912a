/*
 * Thin Glide helpers that load a URL into an ImageView, optionally cropped to a circle.
 */
package com.dravador.android.app.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures from a URL into an ImageView with Glide.
 */
public class GlidUtil {

    public static void loadPic(String url, ImageView imageView) {
        loadPic(url, imageView, false);
    }

    /** With circle true the picture is cropped to a circle. */
    public static void loadPic(String url, ImageView imageView, boolean circle) {
        RequestOptions options = circle ? RequestOptions.circleCropTransform() : new RequestOptions();
        // The request is tied to the ImageView's context, so Glide clears it with that activity's
        // lifecycle. into() also cancels any earlier load into the same view, which matters for
        // recycled list rows.
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
