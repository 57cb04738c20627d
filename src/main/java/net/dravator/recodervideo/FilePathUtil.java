package net.dravator.recodervideo;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the recorder module.
 */
public interface FilePathUtil {

	/** Recordings and their first-frame pictures (no trailing slash). */
	public static final String RECODER_MEDIA_DIR = Environment.getExternalStorageDirectory()
			+ File.separator + "recodervideo";
}
