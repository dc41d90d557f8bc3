package com.ralbera.banche.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ralbera.banche.common.app.BancheApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's files live under getRootFilePath() (the app's external files dir): photos and their
 * scaled copies in SDPATH, plus the camera and crop temp files. The Activity forms of the temp
 * URIs are for handing the file to another app (camera, crop): a FileProvider content URI from
 * Android 7 on; the plain forms are file URIs whose getPath() the app decodes itself.
 */
public class FileUtils {
    public static final String SDPATH = getRootFilePath() + "pingbanche/photo/";
    private static final String TEMP_NAME = "camera_temp.jpg";
    private static final String CROP_TEMP_NAME = "crop_temp.jpg";

    /** The root folder of the app's files, ending with "/". */
    public static String getRootFilePath() {
        Context context = BancheApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static void createSDDir() throws IOException {
        File dir = new File(SDPATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + SDPATH);
        }
    }

    /** The text of an asset file, or null when it cannot be read. */
    public static String getFileFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** In the photo folder of the current files dir (SDPATH keeps the one of the class's loading). */
    private static File getFile(String name) {
        File dir = new File(getRootFilePath() + "pingbanche/photo/");
        dir.mkdirs();
        return new File(dir, name);
    }

    public static File getCropTempFile() {
        return getFile(CROP_TEMP_NAME);
    }

    public static Uri getTempUri() {
        return Uri.fromFile(getFile(TEMP_NAME));
    }

    public static Uri getTempUri(Activity activity) {
        return shareUri(activity, getFile(TEMP_NAME));
    }

    public static Uri getCropTempUri() {
        return Uri.fromFile(getCropTempFile());
    }

    public static Uri getCropTempUri(Activity activity) {
        return shareUri(activity, getCropTempFile());
    }

    private static Uri shareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
