/*
 * Takes a still picture with the device camera, shows it in the preview and runs a ZXing QR decode
 * over its pixels. On success the decoded text goes back to the caller and the screen closes.
 * scan() runs once from onCreate and again on each tap of the preview, so a failed read can be
 * retried without leaving the screen.
 */
package com.ralbera.banche.ui.qrscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.ui.R;

import device.Camera;

/**
 * Scans a QR code from the camera's picture and returns its text under "result". Without a
 * readable code the screen stays; a tap on the preview takes a new picture.
 */
public class CaptureActivity extends BaseActivity {

    private ImageView mPreview;
    private TextView mHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitleName("扫一扫");
        setLButtonOnClickListener(finishActivityClickListener);
        mPreview = (ImageView) findViewById(R.id.preview);
        mHint = (TextView) findViewById(R.id.scan_hint);
        mPreview.setOnClickListener(v -> scan());
        scan();
    }

    private void scan() {
        Bitmap picture = Camera.takePicture();
        if (picture == null) {
            // With no picture nothing changes: the preview keeps its old image and no hint is
            // shown.
            return;
        }
        mPreview.setImageBitmap(picture);
        String text = decode(picture);
        // Only a failed decode reaches here; the hint asks the user to tap the picture to scan
        // again.
        if (text == null) {
            mHint.setText("未识别到二维码，请点击画面重新扫描");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        // The result is set before finishing so the caller receives the text.
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        AppManager.getAppManager().finishActivity(mActivity);
    }

    private static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // One int per pixel, read row by row with a stride equal to the width, e.g. a 640x480
        // picture fills 307,200 ARGB values.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            // ReaderException covers both no code found and a code that could not be read; null
            // tells scan() to keep the screen open.
            return null;
        }
    }
}
