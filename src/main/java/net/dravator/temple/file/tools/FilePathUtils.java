/*
 * Defines fixed storage locations as constants. Every directory path lies under one root folder on
 * external storage and ends in a slash, so a file name can be appended directly.
 */
package net.dravator.temple.file.tools;

import android.os.Environment;

import java.io.File;

public interface FilePathUtils {

	/**
	 * The root is computed once, when the interface is first loaded, from the external storage
	 * directory the platform reports at that moment.
	 */
	public static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "WoDeXiHu/";

	public static final String DOWNLOAD_PIC_CACHE = SDCARD_ROOT_PATH
			+ "download/";
	public static final String START_IMAGE_DIR = SDCARD_ROOT_PATH
			+ "startImage/";

	public static final String CRASHHANDLER_DIR = SDCARD_ROOT_PATH + "crash/";

	/**
	 * A bare folder name with no separator. CACHE_IMG_DIR is built from it, so renaming it moves
	 * that directory too.
	 */
	public static final String CACHE_IMG_DIR_NAME = "CacheDir";

	public static final String CACHE_IMG_DIR = SDCARD_ROOT_PATH
			+ CACHE_IMG_DIR_NAME + "/";

	public static final String CRASHHANDLER_TEXTDIR = SDCARD_ROOT_PATH
			+ "textfileDir/";
	public static final String HEAD_DROP_PATH = SDCARD_ROOT_PATH
			+ "CutHeadDir/";   //截取头像头像目录
	
	
	public static final String SHARE_IMG_FILENAME = "share_img.jpg";

}
