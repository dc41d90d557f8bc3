/*
 * Decodes image files downsampled to a size limit, optionally rotates them and stamps a watermark
 * image and text, then re-encodes them and writes the bytes to a path on external storage. Every
 * deflateImage overload runs the same pipeline: check that the source exists, read only its
 * bounds, pick an inSampleSize from the width and height ratios, decode, transform, compress to
 * JPEG at quality 50 in memory, then hand the bytes to writeImageExternal. decodeBitmap and
 * watermarkBitmap are the reusable pieces, and saveBitmapToPng writes a lossless PNG instead. The
 * class holds no state, so calls are independent. Most failures come back as null or false, with
 * the exception printed rather than thrown.
 */
package com.ralbera.banche.common.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ralbera.banche.common.utils.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 图像处理工具类
 */
public class ImageUtil {
    /**
     * Returns the file decoded at a reduced sample size, or null when the path is empty, the file
     * is missing or decoding fails. A maxWidth or maxHeight of zero or less leaves that axis
     * unconstrained, and no pixel config is set, so the decoder's default applies.
     */
    public static Bitmap decodeBitmap(String strFilePath, int maxWidth, int maxHeight) {
        if (strFilePath == null || strFilePath.length() <= 0) {
            return null;
        } else if (FileUtil.isFileExist(strFilePath) == false) {
            return null;
        }

        // 获取图片的大小
        BitmapFactory.Options opts = null;
        opts = new BitmapFactory.Options();
        // 只解码出图片的原始宽高
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
        // outHeight. Those stay -1 if the file can't be read, so the picWidth > 0 guards below
        // keep the scale at 1.
        BitmapFactory.decodeFile(strFilePath, opts);
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;

        // 对图片按固定大小进行缩放
        int widthScale = 1;
        int heightScale = 1;
        if (maxWidth > 0 && picWidth > 0 && picWidth > maxWidth) {
            // Integer division: a 4000-pixel width with maxWidth 1000 gives 4, while 1999 against
            // 1000 gives only 1, so that axis is not downsampled at all.
            widthScale = picWidth / maxWidth;
        }
        if (maxHeight > 0 && picHeight > 0 && picHeight > maxHeight) {
            heightScale = picHeight / maxHeight;
        }

        // Must be cleared before the second decode, or that call would again return only bounds
        // and no bitmap.
        opts.inJustDecodeBounds = false;
        // The smaller ratio wins: 4000x3000 with limits 1000x1000 gives 4 and 3, so 3. The decoder
        // rounds sample sizes down to a power of two, so this decodes at 2, giving 2000x1500.
        opts.inSampleSize = widthScale > heightScale ? heightScale : widthScale;
        opts.inInputShareable = true;
        opts.inPurgeable = true;

        try {
            return BitmapFactory.decodeFile(strFilePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 功能描述:Bitmap转byte[]
     */
    public static byte[] BitmapToByte(Bitmap bitmap) {
        byte[] dataTemp = null;
        ByteArrayOutputStream outputStream = null;

        // A null bitmap gives null, which saveBitmapToPng passes on and writeImageExternal then
        // rejects.
        if (bitmap == null) {
            return null;
        } else {
            outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect; a false return from
            // compress yields null.
            if (false == bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                return null;
            }
            // 数据
            dataTemp = (byte[]) outputStream.toByteArray().clone();
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataTemp;
    }


    /**
     * 函数功能：将bitmap对象保存到.png格式的文件中
     */
    public static boolean saveBitmapToPng(Bitmap orignBitmap, String strFilePath) {
        boolean bRet = true;
        byte[] dataTemp = null;

        if (orignBitmap == null || strFilePath == null || strFilePath.length() <= 0) {
            return false;
        }
        // 压缩图片
        dataTemp = BitmapToByte(orignBitmap);

        if (writeImageExternal(dataTemp, strFilePath) == false) {
            bRet = false;
        }

        return bRet;
    }

    // 将图片流写到存储卡上
    private static boolean writeImageExternal(byte[] dataTemp, String strFilePath) {
        boolean bRet = true;
        RandomAccessFile raf = null;

        // Empty data or an empty path returns false before storage is touched; this is also where
        // a failed compression from the callers ends up.
        if (dataTemp == null || dataTemp.length <= 0 || strFilePath == null || strFilePath.length() <= 0) {
            return false;
        }
        // 判断SD卡是否存在
        if (FileUtil.isSdCardExist() == false) {
            return false;
        }

        try {
            File file = new File(strFilePath);
            // Mode "rw" creates the file if it doesn't exist. setLength(0) then truncates an
            // existing file, so a shorter new image leaves no trailing bytes of the old one.
            raf = new RandomAccessFile(file, "rw");
            raf.setLength(0);
            raf.write(dataTemp);
        } catch (Exception e) {
            e.printStackTrace();
            bRet = false;
        } finally {
            // Closing in finally releases the handle even when write throws. A close failure also
            // makes the result false, so true means both the write and the close succeeded.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    bRet = false;
                }
            }
        }
        return bRet;
    }


    /**
     * 函数功能：将指定图片压缩后写到指定的存储卡上
     */
    public static boolean deflateImage(String strFilePath, String strSavePath, int maxWidth, int maxHeight) {
        // Uses the same downsampling as decodeBitmap, then writes the result to strSavePath.
        // Returns true only if decoding, compression and the write all succeed.
        if (strFilePath == null || strFilePath.length() <= 0) {
            return false;
        } else if (FileUtil.isFileExist(strFilePath) == false) {
            return false;
        }

        // 获取图片的大小
        BitmapFactory.Options opts = null;
        Bitmap bitmap = null;

        opts = new BitmapFactory.Options();
        // 只解码出图片的原始宽高
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFilePath, opts);
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;

        // 对图片按固定大小进行缩放
        int widthScale = 1;
        int heightScale = 1;
        if (maxWidth > 0 && picWidth > 0 && picWidth > maxWidth) {
            widthScale = picWidth / maxWidth;
        }
        if (maxHeight > 0 && picHeight > 0 && picHeight > maxHeight) {
            heightScale = picHeight / maxHeight;
        }

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = widthScale > heightScale ? heightScale : widthScale;
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, which the JPEG output
        // can't keep anyway.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inInputShareable = true;
        opts.inPurgeable = true;

        try {
            bitmap = BitmapFactory.decodeFile(strFilePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // 压缩图片
        ByteArrayOutputStream bao = null;
        byte[] dataTemp = null;
        bao = new ByteArrayOutputStream();
        // A null bitmap means decodeFile couldn't decode the file; checking it first keeps
        // compress from being called on null.
        if (bitmap == null || false == bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao)) {
            return false;
        }
        // 数据
        dataTemp = bao.toByteArray();
        dataTemp = (byte[]) dataTemp.clone();
        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (writeImageExternal(dataTemp, strSavePath) == false) {
            return false;
        }

        return true;
    }

    /**
     * 函数功能：将指定图片压缩后写到指定的存储卡上
     */
    public static boolean deflateImage(String strFilePath, String strSavePath, int maxWidth, int maxHeight, String rotationStr) {
        // This variant reads the rotation in degrees from a string and measures the size limits
        // against portrait-oriented dimensions.
        if (strFilePath == null || strFilePath.length() <= 0) {
            return false;
        } else if (FileUtil.isFileExist(strFilePath) == false) {
            return false;
        }

        // 获取图片的大小
        BitmapFactory.Options opts = null;
        Bitmap bitmap = null;

        opts = new BitmapFactory.Options();
        // 只解码出图片的原始宽高
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFilePath, opts);
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;

        // Landscape or square sources have their dimensions swapped, so the limits are compared as
        // if the picture were upright portrait. A 4000x3000 file is measured as 3000 wide and 4000
        // high, so limits of 1000x2000 give ratios 3 and 2 and inSampleSize 2.
        if (picWidth >= picHeight) {
            picWidth = opts.outHeight;
            picHeight = opts.outWidth;
        }

        // 对图片按固定大小进行缩放
        int widthScale = 1;
        int heightScale = 1;
        if (maxWidth > 0 && picWidth > 0 && picWidth > maxWidth) {
            widthScale = picWidth / maxWidth;
        }
        if (maxHeight > 0 && picHeight > 0 && picHeight > maxHeight) {
            heightScale = picHeight / maxHeight;
        }

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = widthScale > heightScale ? heightScale : widthScale;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inInputShareable = true;
        opts.inPurgeable = true;

        try {
            bitmap = BitmapFactory.decodeFile(strFilePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        int rotation = 0;
        // A null or empty string means no rotation. Any other text goes through Integer.parseInt
        // outside the try block, so a non-numeric value throws NumberFormatException to the
        // caller.
        if (!(rotationStr == null || "".equals(rotationStr))) {
            rotation = Integer.parseInt(rotationStr);
        }

        if (bitmap == null) {
            return false;
        }
        // The rotated copy replaces bitmap, so the compression below encodes the rotated image.
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.setRotate(rotation);
            // The whole decoded bitmap is rotated.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        // 压缩图片
        ByteArrayOutputStream bao = null;
        byte[] dataTemp = null;
        bao = new ByteArrayOutputStream();
        if (false == bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao)) {
            return false;
        }
        // 数据
        dataTemp = bao.toByteArray();
        dataTemp = (byte[]) dataTemp.clone();
        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (writeImageExternal(dataTemp, strSavePath) == false) {
            return false;
        }

        return true;
    }

    /**
     * 函数功能：将指定图片压缩后写到指定的存储卡上
     *
     * @param referenceOrientation 参考系
     */
    public static boolean deflateImage(String strFilePath, String strSavePath, int reqWidth, int reqHeight, int referenceOrientation) {
        // Here referenceOrientation serves both as a rotation in degrees and as a switch: only at
        // 0 may the requested box be swapped to suit a landscape source.
        if (strFilePath == null || strFilePath.length() <= 0) {
            return false;
        } else if (FileUtil.isFileExist(strFilePath) == false) {
            return false;
        }

        // 获取图片的大小
        BitmapFactory.Options opts = null;
        Bitmap bitmap = null;

        opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFilePath, opts);
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;

        AppLog.e("width", picWidth + ":zjfwidth");
        AppLog.e("picHeight", picHeight + ":zjfheight");
        AppLog.e("orientation", referenceOrientation + "");

        // For a landscape or square source with orientation 0, the requested width and height
        // trade places. A 4000x3000 file with a 1000x2000 request is scaled against 2000x1000,
        // giving ratios 2 and 3 and inSampleSize 2.
        if (picWidth >= picHeight) {
            if (referenceOrientation == 0) {
                int t = reqWidth;
                reqWidth = reqHeight;
                reqHeight = t;
            }
        }

        int widthScale = 1;
        int heightScale = 1;
        if (reqWidth > 0 && picWidth > 0 && picWidth > reqWidth) {
            widthScale = picWidth / reqWidth;
        }

        if (reqHeight > 0 && picHeight > 0 && picHeight > reqHeight) {
            heightScale = picHeight / reqHeight;
        }

        opts.inJustDecodeBounds = false;
        // The smaller ratio is used so the tighter axis stays at or above the requested size.
        opts.inSampleSize = widthScale > heightScale ? heightScale : widthScale;
        opts.outHeight = reqHeight;
        opts.outWidth = reqWidth;
        opts.inDither = false;
        // A null preferred config lets the decoder pick the pixel format from the source, unlike
        // the RGB_565 used by the other overloads.
        opts.inPreferredConfig = null;
        opts.inInputShareable = true;
        opts.inPurgeable = true;
        try {
            bitmap = BitmapFactory.decodeFile(strFilePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (bitmap == null) {
            return false;
        }
        if (referenceOrientation != 0) {
            Matrix m = new Matrix();
            m.setRotate(referenceOrientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        ByteArrayOutputStream bao = null;
        byte[] dataTemp = null;
        bao = new ByteArrayOutputStream();
        if (false == bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao)) {
            return false;
        }

        dataTemp = bao.toByteArray();
        dataTemp = (byte[]) dataTemp.clone();

        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The encoded bytes already sit in dataTemp, so the bitmap's pixels can be released before
        // the file write; when a rotation happened, this is the rotated copy.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }

        if (writeImageExternal(dataTemp, strSavePath) == false) {
            return false;
        }

        return true;
    }


    /**
     * 函数功能：将指定图片压缩后写到指定的存储卡上
     */

    public static boolean deflateImage(String strFilePath, String strSavePath, int maxWidth, int maxHeight, int rotation, String text, String absolutePath) {
        // Works like the other overloads, then overlays a watermark image decoded from
        // absolutePath and optional text before encoding.
        if (strFilePath == null || strFilePath.length() <= 0) {
            return false;
        } else if (FileUtil.isFileExist(strFilePath) == false) {
            return false;
        }

        // 获取图片的大小
        BitmapFactory.Options opts = null;
        Bitmap bitmap = null;

        opts = new BitmapFactory.Options();
        // 只解码出图片的原始宽高
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFilePath, opts);
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;

        // 对图片按固定大小进行缩放
        int widthScale = 1;
        int heightScale = 1;
        if (maxWidth > 0 && picWidth > 0 && picWidth > maxWidth) {
            widthScale = picWidth / maxWidth;
        }
        if (maxHeight > 0 && picHeight > 0 && picHeight > maxHeight) {
            heightScale = picHeight / maxHeight;
        }

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = widthScale > heightScale ? heightScale : widthScale;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inInputShareable = true;
        opts.inPurgeable = true;

        try {
            bitmap = BitmapFactory.decodeFile(strFilePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (bitmap == null) {
            return false;
        }
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        if (bitmap != null) {
            // The watermark is downsampled toward 200x200. A null, empty or missing absolutePath
            // makes decodeBitmap return null, so only the text is drawn.
            Bitmap watermark = decodeBitmap(absolutePath, 200, 200);
            // watermarkBitmap returns a new ARGB_8888 bitmap, so the RGB_565 decode is replaced by
            // a full-color copy before compression.
            bitmap = watermarkBitmap(bitmap, watermark, text);
        }

        // 压缩图片
        ByteArrayOutputStream bao = null;
        byte[] dataTemp = null;
        bao = new ByteArrayOutputStream();
        if (false == bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao)) {
            return false;
        }
        // 数据
        dataTemp = bao.toByteArray();
        dataTemp = (byte[]) dataTemp.clone();
        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (writeImageExternal(dataTemp, strSavePath) == false) {
            return false;
        }

        return true;
    }

    /**
     * Same as the previous overload but with no watermark image. A null text leaves only the plain
     * copy made by watermarkBitmap.
     */
    public static boolean deflateImage(String strFilePath, String strSavePath, int maxWidth, int maxHeight, int rotation, String text) {
        if (strFilePath == null || strFilePath.length() <= 0) {
            return false;
        } else if (FileUtil.isFileExist(strFilePath) == false) {
            return false;
        }

        // 获取图片的大小
        BitmapFactory.Options opts = null;
        Bitmap bitmap = null;

        opts = new BitmapFactory.Options();
        // 只解码出图片的原始宽高
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFilePath, opts);
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;
        // 对图片按固定大小进行缩放
        int widthScale = 1;
        int heightScale = 1;
        if (maxWidth > 0 && picWidth > 0 && picWidth > maxWidth) {
            widthScale = picWidth / maxWidth;
        }
        if (maxHeight > 0 && picHeight > 0 && picHeight > maxHeight) {
            heightScale = picHeight / maxHeight;
        }

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = widthScale > heightScale ? heightScale : widthScale;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inInputShareable = true;
        opts.inPurgeable = true;

        try {
            bitmap = BitmapFactory.decodeFile(strFilePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (bitmap == null) {
            return false;
        }
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        if (bitmap != null) {
            bitmap = watermarkBitmap(bitmap, null, text);
        }
        // 压缩图片
        ByteArrayOutputStream bao = null;
        byte[] dataTemp = null;
        bao = new ByteArrayOutputStream();
        if (false == bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao)) {
            return false;
        }
        // 数据
        dataTemp = bao.toByteArray();
        dataTemp = (byte[]) dataTemp.clone();
        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (writeImageExternal(dataTemp, strSavePath) == false) {
            return false;
        }

        return true;
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of src. It draws src at the origin, water at the
     * top-right corner and text wrapped across the full width near the bottom. src itself is not
     * modified, and a null src returns null.
     */
    public static Bitmap watermarkBitmap(Bitmap src, Bitmap water, String text) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(bitmap);
        // 在 0，0坐标开始画入src
        cv.drawBitmap(src, 0, 0, null);

        Paint paint = new Paint();
        // 加入图片
        if (water != null) {
            int ww = water.getWidth();
            int wh = water.getHeight();
            paint.setAlpha(255);
            // The x offset w - ww + 5 right-aligns the watermark and shifts it 5 pixels further
            // right. With a 1000-pixel source and a 200-pixel watermark, it starts at x = 805.
            cv.drawBitmap(water, w - ww + 5, 0, paint);// 在src的右上角画入水印
        }

        if (text != null) {
            Typeface font = Typeface.create("宋体", Typeface.BOLD);
            // 加入文字
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(font);
            textPaint.setTextSize(30);
            // setAlpha after setColor overrides red's full opacity, leaving the text at 50 of 255
            // so it shows faintly over the photo.
            textPaint.setAlpha(50);

            int textH = 90;
            // 这里是自动换行的
            cv.translate(0, h - textH);
            // StaticLayout wraps the text at width w, and ALIGN_OPPOSITE places left-to-right text
            // against the right edge.
            StaticLayout staticLayout = new StaticLayout(text, textPaint, w,
                    Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, true);
            staticLayout.draw(cv);
        }
        cv.save();
        cv.restore();
        return bitmap;
    }
}
