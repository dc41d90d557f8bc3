package com.netease.nim.uikit.common.media.imagepicker.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views with Glide.
 */
public class GlideImageLoader {

    /**
     * Shows the image at url; placeholderResId is shown while it loads, when it fails and when
     * url is null.
     */
    public static void displayImg(ImageView imageView, String url, int placeholderResId) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }
}
