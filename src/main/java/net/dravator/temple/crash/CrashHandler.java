package net.dravator.temple.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.dravator.temple.file.tools.FilePathUtils;

/**
 * Uncaught-exception handler: writes the app version, the device and the stack trace to a
 * crash-&lt;time&gt;.log under FilePathUtils.CRASHHANDLER_DIR, then hands the exception on to the
 * handler that was the default before init.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler crashHandler = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return crashHandler;
	}

	public void init(Context context) {
		mContext = context;
		// A second init must not take this handler as its own default, which would loop.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		try {
			File dir = new File(FilePathUtils.CRASHHANDLER_DIR);
			dir.mkdirs();
			Date now = new Date();
			File file = new File(dir, "crash-"
					+ new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");
			PrintWriter writer = new PrintWriter(new FileWriter(file));
			try {
				PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
				writer.println("versionName=" + info.versionName + " versionCode=" + info.versionCode);
				writer.println("model=" + Build.MODEL + " release=" + Build.VERSION.RELEASE + " sdk="
						+ Build.VERSION.SDK_INT);
				writer.println("time=" + now + " thread=" + thread.getName());
				ex.printStackTrace(writer);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
