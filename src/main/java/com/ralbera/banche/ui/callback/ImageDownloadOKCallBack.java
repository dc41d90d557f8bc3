/*
 * Callback with one no-argument method, invoked to report that a photo download finished.
 */
package com.ralbera.banche.ui.callback;

/**
 * 照片下载回调
 */

public interface ImageDownloadOKCallBack {
    void onDownloadOK();
}
