package net.dravator.recodervideo;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes recorder pictures to disk.
 */
public class MediaFileManager {

	/** Saves bitmap as a JPEG dir/fileName and returns its path, or "" when writing fails. */
	public static String writeBitmapToDisk(Bitmap bitmap, String dir, String fileName) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return "";
		}
		return file.getAbsolutePath();
	}
}
