/*
 * Loads images from disk, scales them down by an integer sample size, re-encodes them as JPEG at a
 * fixed or size-bounded quality, writes them to files and reads the EXIF rotation. Both ratio
 * overloads use a two-pass decode: a bounds-only pass fills outWidth and outHeight, a sample size
 * is derived from the longer side against its target, and a second decode applies it. The instance
 * methods share no state; getBitmap feeds the path-based compressImage, and getBitmapDegree is
 * static and stands apart.
 */
package mm.com.sgshop.app.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图像处理补助工具<br>
 * API说明：<br>
 * public Bitmap getBitmap(String filePath){}//通过一个图片文件名字符串获取Bitmap<br>
 * public void compressAndGenImage(Bitmap image, String outPath, int maxSize){}//图片压缩并生成图片文件<br>
 * public Bitmap ratio(Bitmap image, float pixelW, float pixelH){}//图片的按照尺寸比例压缩，pixelW为目标宽 pixelH为目标高<br>
 * public Bitmap ratio(String path, float pixelW, float pixelH){}//
 */
public class ImageFactory {
    // 通过一个图片文件名字符串获取Bitmap
    public Bitmap getBitmap(String filePath) {
        Options op = new Options();
        op.inJustDecodeBounds = false;
        op.inPurgeable = true;
        op.inInputShareable = true;
        // A sample size of 1 decodes at full size, and RGB_565 uses 2 bytes per pixel instead of
        // the 4 of ARGB_8888 and has no alpha.
        op.inSampleSize = 1;
        op.inPreferredConfig = Config.RGB_565; // 降低图片从ARGB888到RGB565
        return BitmapFactory.decodeFile(filePath, op);
    }
    // 存储图片
    public void storeImage(Bitmap bitmap, String outPath) throws FileNotFoundException {
        FileOutputStream os = new FileOutputStream(outPath);
        try {
            // Encodes at quality 100. The stream is closed in finally even if compress throws,
            // while a path that cannot be opened fails earlier with FileNotFoundException from the
            // constructor.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    // 根据路径获得图片并压缩，返回bitmap用于显示
    public Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        Options op = new Options();
        op.inJustDecodeBounds = true;
        op.inPreferredConfig = Config.RGB_565;// 降低图片从ARGB888到RGB565
        // With inJustDecodeBounds true this call only fills op.outWidth and op.outHeight and
        // returns no pixels; the flag is reset before the real decode below.
        BitmapFactory.decodeFile(imgPath, op);
        op.inJustDecodeBounds = false;
        int w = op.outWidth;
        int h = op.outHeight;
        int be = 1;//be=1表示不缩放
        // The sample size is the truncated ratio of the longer side to its target. Example:
        // 3000x2000 with pixelW 720 gives be = (int)(3000 / 720) = 4, so the decode comes out at
        // about 750x500. A square image, or one whose longer side is already within its target,
        // keeps be = 1.
        if (w > h && w > pixelW) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (op.outWidth / pixelW);
        } else if (w < h && h > pixelH) {//如果高度高的话根据高度固定大小缩放
            be = (int) (op.outHeight / pixelH);
        }
        // Keeps inSampleSize at least 1 whatever the target values produce.
        if (be <= 0) be = 1;
        op.inSampleSize = be;//设置缩放比例,这个数字越大,图片大小越小.
        return BitmapFactory.decodeFile(imgPath, op);
    }

    // 压缩bitmap，返回bitmap
    public Bitmap ratio(Bitmap bitmap, float pixelW, float pixelH) {
        //图片允许最大空间   单位：KB
        double maxSize = 1024.00;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int qality = 100;
        // Encodes at quality 100 and, only if that exceeds 1024 KB, re-encodes once at 50; there
        // is no further step, so the bytes can still be over 1 MB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, qality, baos);
//判断如果图片大于最大提交大小，则进行压缩
        if ((baos.toByteArray().length / 1024) > maxSize) {//如果图片大于1M,以质量50重新压缩一次
            baos.reset();//重置baos即清空baos
            qality = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, qality,
                    baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

        Options op = new Options();
        op.inJustDecodeBounds = true;
        op.inPreferredConfig = Config.RGB_565;
        // This bounds pass reads isBm to its end, so the real decode below opens a fresh stream
        // over the same byte array.
        BitmapFactory.decodeStream(isBm, null, op);
        op.inJustDecodeBounds = false;
        int w = op.outWidth;
        int h = op.outHeight;

        int be = 1;//be=1表示不缩放
        // Same sample-size rule as the path overload, applied to the dimensions of the re-encoded
        // JPEG.
        if (w > h && w > pixelW) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (op.outWidth / pixelW);
        } else if (w < h && h > pixelH) {//如果高度高的话根据高度固定大小缩放
            be = (int) (op.outHeight / pixelH);
        }
        if (be <= 0) be = 1;
        op.inSampleSize = be;//设置缩放比例,这个数字越大,图片大小越小.
        Bitmap bit= BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()),null,op);

        return bit;
    }

    /**
     * 压缩图片并且生成文件
     *
     * @param image
     * @param maxSize 文件最大值 单位：KB
     * @param outPath
     */
    public void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {
        // Lowers quality from 100 in steps of 10, down to 0 at most, while length / 1024 exceeds maxSize. Example:
        // maxSize 200, 350 KB at 100, then 180 KB at 90, so it stops at 90.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > maxSize && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Writes the final buffer to outPath; any IOException from opening or writing goes to the
        // caller.
        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
    }

    /**
     * @param filePath
     * @param outPath
     * @throws java.io.IOException
     */
    public void compressImage(String filePath, String outPath) throws IOException {
        // Loads the file at RGB_565 through getBitmap and writes a single quality-30 JPEG with no
        // size target. If decodeFile cannot read the file, rawBitmap is null and compress throws
        // NullPointerException.
        Bitmap rawBitmap = getBitmap(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 30;
        rawBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, null);
        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
    }

    /**
     * @param bitmap
     * @param outPath
     * @throws java.io.IOException
     */
    public void compressImage(Bitmap bitmap, String outPath) throws IOException {
        // Writes one quality-30 JPEG of bitmap to outPath, with no size target.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 30;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
    }


    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.e("jxf","orientation"+orientation);
            // Only the three pure rotation tags map to degrees. Any other orientation, including
            // the mirrored ones and the default NORMAL, leaves 0, as does an IOException while
            // reading the file.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
