package com.ralbera.banche.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Camera and crop intents that work with content URIs (FileUtils.getTempUri(Activity)): the
 * other app is granted access to the URIs it gets.
 */
public class AdaptPhotoUtils {
    private static final int GRANT = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

    /** Opens the camera; the photo is written to outUri. */
    public static void takePicture(Activity activity, Uri outUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.addFlags(GRANT);
        start(activity, intent, requestCode);
    }

    public static void cropImageUri(Activity activity, Uri inUri, Uri outUri, int aspectX, int aspectY, int requestCode) {
        cropImageUri(activity, inUri, outUri, aspectX, aspectY, 0, 0, requestCode);
    }

    /**
     * Crops inUri into outUri at the aspect ratio aspectX : aspectY (none when aspectX is 0),
     * scaled to outputX x outputY when those are set.
     */
    public static void cropImageUri(Activity activity, Uri inUri, Uri outUri, int aspectX, float aspectY,
                                    int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        intent.addFlags(GRANT);
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", Math.round(aspectY));
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        start(activity, intent, requestCode);
    }

    /** Decodes the image behind a file or content URI, or returns null. */
    public static Bitmap getBitmapFromUri(Uri uri, Activity activity) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastManager.showToast("没有可用的应用");
        }
    }
}
