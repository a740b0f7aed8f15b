/*
 * Re-encodes bitmaps as JPEG under a size target, and composes a 500x500 ARGB image from a
 * nine-patch and a second bitmap. The compress helpers share one pattern: encode, then re-encode
 * at a quality 10 lower while the output is over 100 KB. The two compose helpers first draw the
 * nine-patch so it fills the canvas, then draw the other bitmap onto it, either masked to the
 * patch's shape or inset on top of it.
 */
package mm.com.sgshop.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitMapUtils {
    /**
     * 把bitmap压缩成本地文件
     *
     * @param bmp
     * @param file
     */
    public static void compressBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at quality 80 and drops by 10 while the JPEG is over 100 KB, measured in whole
        // KB, so up to 102399 bytes still passes. The options > 0 check ends the loop after
        // quality 0: 80, 70, ..., 0 is at most nine encodings, and the last result is written even
        // if it is still over 100 KB.
        int options = 80;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {
            baos.reset();
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // On any write failure the exception is printed and the target file is deleted; the
            // stream is still closed in finally.
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩bitmap返回bitmap
     *
     * @param image
     * @return
     */
    private Bitmap compressBmpFromBmp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Steps quality down from 100 by 10 while the output is over 100 KB, then decodes the JPEG
        // bytes into a new Bitmap, so the result shows the compression loss but keeps the pixel
        // size.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, null);
        return bitmap;
    }

    /**
     * 获取圆角图片
     *
     * @param image
     * @param bgImg
     * @return
     */
    public static Bitmap getRoundCornerImage(Bitmap image, Bitmap bgImg) {
        Bitmap canvasBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint mPaint = new Paint();
        Rect paddingRect = new Rect(0, 0, 500, 500);
        Rect rect = new Rect(0, 0, bgImg.getWidth(), bgImg.getHeight());
        mPaint.setAntiAlias(true);
        // The patch uses image's own nine-patch chunk and is stretched over the whole canvas.
        // bgImg, scaled from its full bounds to 500x500, is then drawn with SRC_IN, so it keeps
        // only the pixels where the patch is opaque and the result is bgImg cut to the patch's
        // shape.
        NinePatch patch = new NinePatch(image, image.getNinePatchChunk(), null);
        patch.draw(canvas, paddingRect);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bgImg, rect, paddingRect, mPaint);
        return canvasBitmap;
    }

    /**
     * 获取碎片图片
     *
     * @param image1
     * @param bgImg
     * @return
     */
    public static Bitmap getShardImage(Bitmap image1, Bitmap bgImg) {
        Bitmap canvasBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint mPaint = new Paint();
        Rect paddingRect = new Rect(0, 0, 500, 500);
        // No transfer mode is set here, so bgImg is drawn plainly on top. Its source rect is fixed
        // at 0,0 to 500,500 in bgImg's pixels rather than bgImg's own bounds. It lands inset by 2
        // pixels on each side, so a 2-pixel band of the nine-patch stays visible around it.
        Rect bmRect = new Rect(2, 2, 498, 498);
        mPaint.setAntiAlias(true);
        NinePatch patch = new NinePatch(image1, image1.getNinePatchChunk(), null);
        patch.draw(canvas, paddingRect);
        canvas.drawBitmap(bgImg, paddingRect, bmRect, mPaint);
        return canvasBitmap;
    }
}
