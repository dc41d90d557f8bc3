package com.ralbera.banche.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The photo flow of the upload screens: a camera shot comes back as request 1001 (the picture
 * is at FileUtils.getTempUri()), a gallery pick as 1000 (its URI in the result data), and a crop
 * as 1002 (the picture is at FileUtils.getCropTempUri()).
 */
public class ImageUtils {
    private static final int REQUEST_SELECT = 1000;
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_CROP = 1002;

    public static void takePicture(Activity activity) {
        AdaptPhotoUtils.takePicture(activity, FileUtils.getTempUri(activity), REQUEST_CAMERA);
    }

    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        AdaptPhotoUtils.start(activity, intent, REQUEST_SELECT);
    }

    /** Free-form crop. */
    public static void cropImage(Activity activity, Uri uri) {
        cropImage(activity, uri, 0, 0f);
    }

    /** Crop at the aspect ratio aspectX : 1. */
    public static void cropImage(Activity activity, Uri uri, int aspectX) {
        cropImage(activity, uri, aspectX, 1f);
    }

    public static void cropImage(Activity activity, Uri uri, int aspectX, float aspectY) {
        AdaptPhotoUtils.cropImageUri(activity, uri, FileUtils.getCropTempUri(activity), aspectX, aspectY, 0, 0, REQUEST_CROP);
    }
}
