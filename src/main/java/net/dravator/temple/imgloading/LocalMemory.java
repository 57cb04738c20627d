/*
 * Keeps a size-bounded image cache on external storage under FilePathUtils.SDCARD_ROOT_PATH, one
 * subdirectory per category string. Every save first prunes that directory, then writes only if
 * more than 20 MB stays free and the file is not there yet. Reads refresh a file's modification
 * time, and pruning deletes the files with the oldest times first, so recently read images survive
 * longest.
 */
package net.dravator.temple.imgloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import net.dravator.temple.file.tools.FilePathUtils;

public class LocalMemory {

	static LocalMemory localMemory = new LocalMemory();
	public static final String PORTRAIT = "imageCache";
	/**
	 * MB is 1024 * 1024 bytes; the other two are in MB: the cache's size limit and the free space
	 * that writes require.
	 */
	public static final long MB = 1048576, SDCARD_CACHE_SIZE = 20,
			SDCARD_SURPLUS_SIZE = 20;

	public static LocalMemory getLocalMemory() {
		return localMemory;
	}

	public void saveDrawable(Bitmap drawable, String filename,
			String cate) {
		File cacheDir = new File(FilePathUtils.SDCARD_ROOT_PATH+cate);
		removeCache(cacheDir);
		// freeSpaceOnSd truncates to whole MB, so 20.9 MB free counts as 20 and the write is
		// skipped.
		if (freeSpaceOnSd() > SDCARD_SURPLUS_SIZE) // 判断卡中剩余空间是否大于20MB
		{
			if (!cacheDir.exists()) // 判断缓存路径是否存在
				cacheDir.mkdirs(); // 创建路径
			File image = new File(cacheDir.getAbsolutePath() + "/" + filename);
			// An existing file is not overwritten, so a second save under the same name keeps the
			// first image.
			if (!image.exists()) {
				try {
					image.createNewFile();
					FileOutputStream fileOutputStream = new FileOutputStream(
							image);
					// JPEG at quality 100; the stream is closed whether or not compression
					// succeeded.
					if (drawable.compress(Bitmap.CompressFormat.JPEG, 100,
							fileOutputStream))
						fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException exception) {

				}
			}
		}
	}
	/**
	 * Writes the bytes as given, with no re-encoding, so the file holds exactly what the caller
	 * passed.
	 */
	public void saveDrawable(byte[] bytes, String filename,
			String cate) {
		File cacheDir = new File(FilePathUtils.SDCARD_ROOT_PATH+cate);
		removeCache(cacheDir);
		if (freeSpaceOnSd() > SDCARD_SURPLUS_SIZE) // 判断卡中剩余空间是否大于20MB
		{
			if (!cacheDir.exists()) // 判断缓存路径是否存在
				cacheDir.mkdirs(); // 创建路径
			File image = new File(cacheDir.getAbsolutePath() + "/" + filename);
			if (!image.exists()) {
				try {
					image.createNewFile();
					FileOutputStream fileOutputStream = new FileOutputStream(
							image);
					int n = bytes.length;
					fileOutputStream.write(bytes,0,n);
					 fileOutputStream.flush();
					 fileOutputStream.close();
				} catch (IOException exception) {

				}
			}
		}
	}
	
	public int saveDrawablebydownload(BitmapDrawable drawable, String filename,
			String cate) {
		File cacheDir = new File(FilePathUtils.SDCARD_ROOT_PATH+cate);
		removeCache(cacheDir);
		if (freeSpaceOnSd() > SDCARD_SURPLUS_SIZE) // 判断卡中剩余空间是否大于20MB
		{
			if (!cacheDir.exists()) // 判断缓存路径是否存在
				cacheDir.mkdirs(); // 创建路径
			File image = new File(cacheDir.getAbsolutePath() + "/" + filename);
			if (!image.exists()) {
				try {
					image.createNewFile();
					FileOutputStream fileOutputStream = new FileOutputStream(
							image);
					if (drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100,
							fileOutputStream)) {
						fileOutputStream.flush();
					}
					fileOutputStream.close();
				} catch (IOException exception) {

				}
			}
		}
		// Returns 1 on every path, including skipped and failed writes.
		return 1;
	}

	/**
	 * 获取本地存储的图片
	 * 
	 * @param filename
	 * @param cate
	 * @param context
	 * @return
	 */
	public Bitmap getDrawable(String filename, String cate,
			Context context) {
		Bitmap drawable = null;
		String cachePath = FilePathUtils.SDCARD_ROOT_PATH
				+ cate + "/"
				+ filename;
		File image = new File(cachePath);
		if (image.exists()) {
			// Touching the file on read moves it to the back of removeCache's deletion order.
			updateFileTime(image);
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(image);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				try {
					Field f = BitmapFactory.Options.class
							.getField("inNativeAlloc"); // 在Java代码中使用该属性
					f.setBoolean(options, true);
				} catch (Exception e) {
				}
				drawable = BitmapFactory.decodeStream(fileInputStream, null,
						options);
			} catch (FileNotFoundException e) {

			} finally {
				try {
					if (fileInputStream != null)
						fileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return drawable;
	}
	/**
	 * Takes a full path rather than a name and category, skips the modification-time update, and
	 * decodes without the inNativeAlloc flag.
	 */
	public Bitmap getLocalBitmap(String filePath) {
		Bitmap drawable = null;
		File image = new File(filePath);
		if (image.exists()) {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(image);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				drawable = BitmapFactory.decodeStream(fileInputStream, null,
						options);
			} catch (FileNotFoundException e) {

			} finally {
				try {
					if (fileInputStream != null)
						fileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return drawable;
	}

	private int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Example: 5,000 available blocks of 4,096 bytes is 20,480,000 bytes, about 19.53 MB,
		// returned as 19.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / MB;
		return (int) sdFreeMB;
	}

	/**
	 * @Description:修改文件最后一次使用时间
	 * @param file
	 */
	private void updateFileTime(File file) {
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	/**
	 * @Description:按照修改时间排序，最早修改的文件在前
	 */
	public class FileLastModifSort implements Comparator<File> {
		/**
		 * Ascending by lastModified, so sorting puts the oldest file first.
		 */
		public int compare(File arg0, File arg1) {
			if (arg0.lastModified() > arg1.lastModified()) {
				return 1;
			} else if (arg0.lastModified() == arg1.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	private void removeCache(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long dirSize = 0;
		for (int i = 0, len = files.length; i < len; i++) {
			// Only the direct entries are summed; a subdirectory adds its own length, not its
			// contents.
			dirSize += files[i].length();
		}
		// Integer division: 20.9 MB of files gives 20, which is not over the limit, so pruning
		// starts at 21 MB; free space under 20 MB also triggers it.
		if ((dirSize / MB > SDCARD_CACHE_SIZE)
				|| (SDCARD_CACHE_SIZE > freeSpaceOnSd())) {
			// Deletes 40 percent plus one, truncated: 10 files gives (int)(4 + 1) = 5, and a
			// single file gives 1.
			int removeFactor = (int) (0.4 * files.length + 1);
			// 删除最早修改的部分文件
			Arrays.sort(files, new FileLastModifSort());
			for (int i = 0; i < removeFactor && i < files.length; i++) {
				files[i].delete();
			}
		}
	}
}
