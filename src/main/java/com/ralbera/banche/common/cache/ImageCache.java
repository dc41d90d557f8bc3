/*
 * A bitmap cache keyed by image path and target size. getImageFromCache encodes the path, width
 * and height into one string key and looks it up through BaseCache.getFromCache. On a miss,
 * createCache parses the same key back into its three parts and decodes the file with
 * ImageUtil.decodeBitmap. The result is held in BaseCache's soft references.
 */
package com.ralbera.banche.common.cache;

import android.graphics.Bitmap;

/**
 * 缓存图片
 */
public class ImageCache extends BaseCache {
    private static ImageCache mInstance = null;


    private final String KHH_BITMAPCATCH_IMG_PATH = "img_path://";
    private final String KHH_BITMAPCATCH_IMG_WIDTH = "img_width:";
    private final String KHH_BITMAPCATCH_IMG_HEIGHT = "img_height:";


    public ImageCache() {
    }


    /**
     * Always reports true regardless of mIsBuildOk.
     */
    @Override
    public boolean isBuildOk() {
        return true;
    }

    /**
     * Built on the first call; later calls return the same instance.
     */
    public static ImageCache getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCache();
        }
        return mInstance;
    }

    /**
     * 通过指定的宽度和高度从缓存中获取图片
     *
     * @param path   文件路径
     * @param width  缩放的宽度
     * @param height 缩放的高度
     */
    public Bitmap getImageFromCache(String path, int width, int height) {
        if (path == null || path.length() <= 0 || mCache == null) {
            return null;
        }

        String keyStr = new StringBuffer(KHH_BITMAPCATCH_IMG_PATH)
                .append(path).append('&').append(KHH_BITMAPCATCH_IMG_WIDTH)
                .append(width).append('&').append(KHH_BITMAPCATCH_IMG_HEIGHT)
                .append(height)
                .toString();

        if (keyStr != null && keyStr.length() > 0) {
            return (Bitmap) getFromCache(keyStr);
        }
        return null;
    }


    @Override
    protected Object createCache(Object key) {
        if (key == null) {
            return null;
        }

        int destWidth;
        int destHeight;
        String imgPath;

        String keyAll = (String) key;
        int heightSep = keyAll.lastIndexOf('&');
        int widthSep = keyAll.lastIndexOf('&', heightSep - 1);
        // With fewer than two '&' characters, widthSep is -1 and the empty array makes this return
        // null.
        String[] keys = widthSep < 0 ? new String[0] : new String[]{keyAll.substring(0, widthSep),
                keyAll.substring(widthSep + 1, heightSep), keyAll.substring(heightSep + 1)};
        if (keys.length < 3) {
            return null;
        }

        String keyStr = keys[0];
        if (keyStr == null) {
            return null;
        }
        if (!keyStr.contains(KHH_BITMAPCATCH_IMG_PATH)) {
            return null;
        }
        String[] paths = keyStr.split(KHH_BITMAPCATCH_IMG_PATH);
        imgPath = paths[1];
        if (imgPath == null) {
            return null;
        }

        keyStr = keys[1];
        if (keyStr == null) {
            return null;
        }
        if (!keyStr.contains(KHH_BITMAPCATCH_IMG_WIDTH)) {
            return null;
        }
        paths = keyStr.split(KHH_BITMAPCATCH_IMG_WIDTH);
        // parseInt throws NumberFormatException on a non-numeric width; keys built by
        // getImageFromCache always hold an int here.
        destWidth = paths[1] != null ? Integer.parseInt(paths[1]) : 0;


        keyStr = keys[2];
        if (keyStr == null) {
            return null;
        }
        if (!keyStr.contains(KHH_BITMAPCATCH_IMG_HEIGHT)) {
            return null;
        }
        paths = keyStr.split(KHH_BITMAPCATCH_IMG_HEIGHT);
        destHeight = paths[1] != null ? Integer.parseInt(paths[1]) : 0;

        // A null bitmap from the decoder is not cached, so the next request decodes again.
        return ImageUtil.decodeBitmap(imgPath, destWidth, destHeight);
    }
}
