/*
 * Wraps android.util.Log with a level threshold and a caller-location prefix. The static lg routes
 * through a shared instance, printLogger; each level method returns early when the static logLevel
 * is above its cutoff. Otherwise getFunctionName walks the current stack to the first frame
 * outside Thread and Logger and prefixes the message with the thread name, file and line. File
 * output is turned off by a constant and its method body is empty, and show splits long text into
 * 4000-character logcat entries.
 */
package mm.com.sgshop.app.utils;

import android.util.Log;

/**
 * 增强android的打印日志功能，通过Logger调用Log起到隐藏android系统的日志开关 使用Log进行打印
 * */
public class Logger {
	private static final String tag = "";
	private static final boolean logPrint = true;
	private static final boolean logWriteToFile = false;
	/**
	 * Cutoffs: verbose runs at logLevel 2 or below, debug at 3, info at 4, warn at 5 and error at
	 * 6, so the default of 2 lets every level through. It is public and mutable, so raising it at
	 * runtime silences the lower levels; e(String, Throwable) ignores it.
	 */
	public static int logLevel = 2;

	public static void lg(Object info) {
		printLogger.i(info);
	}

	/**
	 * lg is declared above this field, but the field is set during class initialization, before
	 * any static method can run.
	 */
	private static Logger printLogger = new Logger();

	private String getFunctionName() {
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		if (sts == null) {
			return null;
		}

		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}

			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}

			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}

			return "[ " + Thread.currentThread().getName() + ": "
					+ st.getFileName() + ":" + st.getLineNumber() + " ]";
		}

		return null;
	}

	public void info(Object info) {
		if (logLevel > 4)
			return;

		String name = getFunctionName();
		if (name != null) {
			if (logPrint) {
				Log.i(tag, name + " - " + info);
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}

		} else {
			if (logPrint) {
				// With no caller frame found, the message is logged without the prefix. Here
				// info.toString() is called directly, while the concatenation above prints "null"
				// for a null info.
				Log.i(tag, info.toString());
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}
		}
	}

	public void i(Object info) {
		info(info);
	}

	public void verbose(Object info) {
		if (logLevel > 2)
			return;
		String name = getFunctionName();
		if (name != null) {
			if (logPrint) {
				Log.v(tag, name + " - " + info);
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}
		} else {
			if (logPrint) {
				Log.v(tag, info.toString());
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}
		}
	}

	public void v(Object info) {
		verbose(info);
	}

	public void warn(Object info) {
		if (logLevel > 5)
			return;
		String name = getFunctionName();
		if (name != null) {
			if (logPrint) {
				Log.w(tag, name + " - " + info);
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}

		} else {
			if (logPrint) {
				Log.w(tag, info.toString());
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}
		}
	}

	public void w(Object info) {
		warn(info);
	}

	public void error(Object info) {
		if (logLevel > 6)
			return;
		String name = getFunctionName();
		if (name != null) {
			if (logPrint) {
				Log.e(tag, name + " - " + info);
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}

		} else {
			if (logPrint) {
				Log.e(tag, info.toString());
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}
		}
	}

	/**
	 * Logs the exception with its stack trace through Log.e's throwable overload, under the error
	 * cutoff, without the caller prefix or file output.
	 */
	public void error(Exception ex) {
		if (logLevel > 6)
			return;
		if (logPrint) {
			Log.e(tag, "error", ex);
		}
	}

	public void e(Object info) {
		error(info);
	}

	public void e(Exception e) {
		error(e);
	}

	/**
	 * Always logs, regardless of logLevel and logPrint, tagging the thread name and the caller
	 * location, which prints as null when no frame is found.
	 */
	public void e(String info, Throwable e) {
		String name = getFunctionName();
		Log.e(tag,
				"{Thread:" + Thread.currentThread().getName() + "}" + "["
						+ name + ":] " + info + "\n", e);
		if (logWriteToFile) {
			writeLogToFile(info + "\n" + e == null ? "null" : e.getMessage());
		}
	}

	private void writeLogToFile(Object info) {
	}

	public void debug(Object info) {
		if (logLevel > 3)
			return;
		String name = getFunctionName();
		if (name != null) {
			if (logPrint) {
				Log.d(tag, name + " - " + info);
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}

		} else {
			if (logPrint) {
				Log.d(tag, info.toString());
			}
			if (logWriteToFile) {
				writeLogToFile(info);
			}
		}
	}

	public void d(Object info) {
		debug(info);
	}

	public static void show(String s) {
		String s1 = s.trim();
		int maxPrintLen = 4000;
		// Logcat truncates long entries, so the trimmed text is cut into 4000-character slices;
		// for example, 9000 characters print as 4000, 4000 and 1000. Each slice is trimmed again,
		// so whitespace at a cut is dropped.
		for (int i = 0; i < s1.length(); ) {
			String s2;
			if (s1.length() <= i + maxPrintLen) {
				s2 = s1.substring(i);
			} else {
				s2 = s1.substring(i, i + maxPrintLen);
			}
			i += maxPrintLen;
			Log.i("qidizi_debug", s2.trim());
		}
	}
}
