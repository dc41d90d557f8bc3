package com.ralbera.banche.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.album.AlbumLoader;

import java.io.File;

/**
 * The image loader the Album picker is set up with: draws a picture file, cropped to the
 * requested size, with Glide.
 */
public class MediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, String path, int width, int height) {
        Glide.with(imageView.getContext())
                .load(new File(path))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
