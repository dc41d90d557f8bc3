// Stand-in for the Biscuit image compressor: decodes the image downscaled (longest side at most
// 1280 px), writes it as a JPEG of the given quality into the target folder on a worker thread,
// and hands the new file's path (or, below the ignore size, the original path) to the listener
// on the main thread.
package com.seek.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Biscuit {
    private static final int MAX_SIDE = 1280;

    private String path;
    private boolean logging;
    private boolean originalName;
    private int quality = 60;
    private String targetDir;
    private long ignoreLessThanKb;
    private CompressListener listener;

    private Biscuit() {
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final Biscuit b = new Biscuit();

        public Builder path(String path) {
            b.path = path;
            return this;
        }

        public Builder loggingEnabled(boolean enabled) {
            b.logging = enabled;
            return this;
        }

        public Builder originalName(boolean keep) {
            b.originalName = keep;
            return this;
        }

        public Builder quality(int quality) {
            b.quality = quality;
            return this;
        }

        public Builder targetDir(String dir) {
            b.targetDir = dir;
            return this;
        }

        public Builder ignoreLessThan(long kb) {
            b.ignoreLessThanKb = kb;
            return this;
        }

        public Builder listener(CompressListener listener) {
            b.listener = listener;
            return this;
        }

        public Biscuit build() {
            return b;
        }
    }

    public void asyncCompress() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String out = compress();
                main.post(() -> {
                    if (listener != null) listener.onSuccess(out);
                });
            } catch (CompressException e) {
                if (logging) Log.e("Biscuit", e.getMessage());
                main.post(() -> {
                    if (listener != null) listener.onError(e);
                });
            }
        }, "biscuit").start();
    }

    private String compress() throws CompressException {
        File src = new File(path == null ? "" : path);
        if (!src.isFile()) {
            throw new CompressException("图片不存在: " + path);
        }
        if (src.length() < ignoreLessThanKb * 1024) {
            return src.getAbsolutePath();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decode(src, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (side / (opts.inSampleSize * 2) >= MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(src, opts);
        if (bitmap == null) {
            throw new CompressException("无法解码图片: " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(targetDir != null ? targetDir : src.getParent());
        dir.mkdirs();
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        File out = new File(dir, (originalName ? base : base + "_" + System.currentTimeMillis()) + ".jpg");
        if (out.getAbsoluteFile().equals(src.getAbsoluteFile())) {
            out = new File(dir, base + "_" + System.currentTimeMillis() + ".jpg");
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException | RuntimeException e) {
            throw new CompressException("压缩失败: " + e.getMessage());
        } finally {
            bitmap.recycle();
        }
        if (logging) Log.d("Biscuit", src.length() + " -> " + out.length() + " bytes: " + out);
        return out.getAbsolutePath();
    }

    private static Bitmap decode(File file, BitmapFactory.Options opts) throws CompressException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | RuntimeException e) {
            throw new CompressException("无法读取图片: " + e.getMessage());
        }
    }
}
