package com.ralbera.banche.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes photos no larger than needed and saves bitmaps as new JPEG files in FileUtils.SDPATH.
 * The create* methods return null when the file cannot be decoded.
 */
public class PhotoUtils {

    /** The picture scaled down to fit within width x height. */
    public static Bitmap createBitmap(String path, int width, int height) {
        return decode(path, width, height, false);
    }

    /** Like createBitmap, turned upright as the camera's EXIF orientation says. */
    public static Bitmap createFullscreenBitmap(String path, int width, int height) {
        return decode(path, width, height, true);
    }

    /** A thumbnail: fits within a quarter of width x height, turned upright. */
    public static Bitmap createsmallBitmap(String path, int width, int height) {
        return decode(path, width / 4, height / 4, true);
    }

    /** A payment voucher, kept at up to twice the given size so small print stays legible. */
    public static Bitmap createFullscreenBitmapVoucher(String path, int width, int height) {
        return decode(path, width * 2, height * 2, true);
    }

    /** Saves the bitmap as a new JPEG and returns its path, or null on failure. */
    public static String savePhotoToSDCard(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            FileUtils.createSDDir();
            File file = new File(FileUtils.SDPATH, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            AppLog.e("PhotoUtils", "save failed: " + e.getMessage());
            return null;
        }
    }

    private static Bitmap decode(String path, int maxWidth, int maxHeight, boolean upright) {
        if (path == null || maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        int degrees = upright ? exifDegrees(path) : 0;
        if (degrees % 180 != 0) {
            int swap = maxWidth;
            maxWidth = maxHeight;
            maxHeight = swap;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        if (scale == 1f && degrees == 0) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static int exifDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
