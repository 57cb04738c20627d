/*
 * Builds string paths for an app folder under external storage and a crash subfolder inside it.
 */
package net.drarivel.app;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径工具
 * 
 */
public interface FilePathUtils {

	public static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "XINHUAMMMODEL/";

	public static final String CRASHHANDLER_DIR = SDCARD_ROOT_PATH + "crash/";
}
