/*
 * Installs one process-wide handler: init saves the context and whatever default handler was
 * already set, then puts this instance in its place so that uncaughtException can use both. init
 * has to run before any uncaught exception arrives, because the crash file's folder comes from
 * mContext.
 */
package mm.com.sgshop.app.ex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Catches uncaught exceptions: writes the stack trace to crash-&lt;time&gt;.txt in the app's cache
 * directory, then lets the previous handler end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	private Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		// Read before the replacement below, since reading it afterwards would return this
		// instance.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		File file = new File(mContext.getCacheDir(), "crash-" + System.currentTimeMillis() + ".txt");
		try (PrintWriter pw = new PrintWriter(new FileWriter(file))) {
			ex.printStackTrace(pw);
		} catch (Exception e) {
			Log.e("CrashHandler", "cannot write " + file, e);
		}
		// Null when no default handler was set at init; the method then returns once the file is
		// written.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
