/* Stand-in for the not-served library Luban (package top.zibin.luban): compresses an image file into a JPEG in
 * the app's cache directory (images of at most ignoreBy KB are returned as they are). The work runs on a
 * background thread; the listener is called on the main thread. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;

    private final Context mContext;
    private int mIgnoreKb = 100;
    private File mFile;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban ignoreBy(int sizeKb) {
        mIgnoreKb = sizeKb;
        return this;
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(mListener::onStart);
        new Thread(() -> {
            try {
                final File out = compress();
                main.post(() -> mListener.onSuccess(out));
            } catch (final Exception e) {
                main.post(() -> mListener.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        if (mFile.length() <= mIgnoreKb * 1024L) return mFile;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getAbsolutePath(), opts);
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) opts.inSampleSize *= 2;
        opts.inJustDecodeBounds = false;
        // No EXIF rotation is applied here, unlike the library, which turns JPEG pixels to their
        // stored orientation.
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), opts);
        if (bitmap == null) throw new IOException("not an image: " + mFile);
        File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
