package net.dravator.recodervideo;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File name and folder helpers for the recorder.
 */
public class FileRwUtil {

	/** Time stamp for file names, e.g. "20240131_235959". */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	}

	/** The folder part of path. */
	public static String getFileDir(String path) {
		return new File(path).getParent();
	}

	/** The name part of path. */
	public static String getFileName(String path) {
		return new File(path).getName();
	}

	public static boolean fileRename(String from, String to) {
		return new File(from).renameTo(new File(to));
	}

	/** Whether external storage is mounted and writable. */
	public static boolean checkSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
