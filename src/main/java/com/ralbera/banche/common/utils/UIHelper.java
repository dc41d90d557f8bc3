package com.ralbera.banche.common.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for Universal-Image-Loader (set up in BancheApplication). resId is shown while
 * loading, for an empty URI and on failure; isResize decodes exactly to the view's size instead
 * of a power-of-two sample. Images are cached in memory and on disk.
 */
public class UIHelper {

    private static DisplayImageOptions.Builder builder(int resId, boolean isResize) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(isResize ? ImageScaleType.EXACTLY : ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** Fades the image in once loaded. */
    public static DisplayImageOptions buildDisplayImageOptions(int resId, boolean isResize) {
        return builder(resId, isResize).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /** Rounds the corners of the image. */
    public static DisplayImageOptions buildRoundedDisplayImageOptions(int resId, boolean isResize) {
        return builder(resId, isResize).displayer(new RoundedBitmapDisplayer(10)).build();
    }

    /** Shows the image as it is. */
    public static DisplayImageOptions buildDisplaySimpleImageOptions(int resId, boolean isResize) {
        return builder(resId, isResize).build();
    }

    /** Empties the image memory and disk caches. */
    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
