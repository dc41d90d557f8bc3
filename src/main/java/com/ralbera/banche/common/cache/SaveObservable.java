/*
 * Saves a captured bitmap as a JPEG in the root of external storage for an RxJava Observable and
 * reports the outcome to its subscriber. Each subscription writes the same extension.jpg, emits
 * the storage directory path, completes, then asks the media scanner to index the file.
 */
package com.ralbera.banche.common.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class SaveObservable implements Observable.OnSubscribe<String> {
  private Bitmap drawingCache = null;
  private Context context;

  public SaveObservable(Context context,Bitmap drawingCache) {
    this.drawingCache = drawingCache;
    this.context = context;
  }

  @Override
  public void call(Subscriber<? super String> subscriber) {
    // A null bitmap goes straight to onError without creating any file.
    if (drawingCache == null) {
      subscriber.onError(new NullPointerException("图片获取失败"));
    } else {
      FileOutputStream fos = null;
      try {
        // Because the name is fixed, each save overwrites the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "extension.jpg");
        fos = new FileOutputStream(file);
        if (!drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
          throw new IOException("Image compression failed");
        }
        // The value emitted is the directory path, not the file path.
        subscriber.onNext(Environment.getExternalStorageDirectory().getPath());
        subscriber.onCompleted();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        fos.flush();
        fos.close();
      } catch (IOException e) {
        subscriber.onError(e);
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException ignored) {
          }
        }
      }
    }
  }
}
