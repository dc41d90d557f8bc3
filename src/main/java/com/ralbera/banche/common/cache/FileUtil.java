/*
 * Storage checks: isFileExist is false for null paths, missing paths and directories, and
 * isSdCardExist is true only when external storage is mounted read-write.
 */
package com.ralbera.banche.common.cache;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
