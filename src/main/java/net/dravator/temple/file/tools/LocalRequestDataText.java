/*
 * Stores request results as text files in a given directory on external storage and reads them
 * back, acting as a size-limited cache. Before each write, removeCache trims the directory by
 * deleting its oldest files. The write goes ahead only if the card has more than
 * SDCARD_SURPLUS_SIZE megabytes free. Reads reset a file's modified time, so eviction, which sorts
 * by that time, removes the files least recently read or written first. Callers share one instance
 * through getLocalMemory.
 */
package net.dravator.temple.file.tools;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class LocalRequestDataText {
	
	
	static LocalRequestDataText localMemory = new LocalRequestDataText();

	public static LocalRequestDataText getLocalMemory() {
		return localMemory;
	}

	/**
	 * 保存成功请求Key值
	 */
	public void saveTextValues(String content, String filename, String cate) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
			return;
		} else {
			// The cate argument is used as a directory path and joined to filename with no
			// separator added, so it must end in a separator.
			if (!new File(cate).exists()) {
				new File(cate).mkdirs();
			}
			// Trimming runs before the new file is created, so this call never deletes the file it
			// is about to write.
			removeCache(new File(cate));
			if (freeSpaceOnSd() > SDCARD_SURPLUS_SIZE) {
				File file = new File(cate + filename);
				if (file.exists()) {
					file.delete();
				}
				if (!file.exists()) {
					try {
						file.createNewFile();
						BufferedWriter output = new BufferedWriter(new FileWriter(file));
						try {
							output.write(content);
						} finally {
							output.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 获取请求Key值返回String
	 */
	public String getTextValues(String filename, String cate) {
		String valueString = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
			return valueString;
		} else {
			File file = new File(cate + filename);
			// The time is reset before the exists check, so a read counts as use and keeps the
			// file out of the next eviction.
			updateFileTime(file);
			if (file.exists()) {
				try {
					BufferedReader br = new BufferedReader(new FileReader(file));
					try {
						// Lines are joined with no separator, so line breaks in saved content are
						// lost on reading. An empty file yields "", while a missing file or a read
						// error yields null.
						String r = br.readLine();
						valueString = "";
						while (r != null) {
							valueString = valueString + r;
							r = br.readLine();
						}
					} finally {
						br.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					valueString = null;
				}
			}
		}
		return valueString;
	}

	void log(String msg) {
		Log.i("weibo", "LocalMemory--" + msg);
	}

	private int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Free space is available blocks times block size, divided by MB and truncated to whole
		// megabytes. For example, 10,000 blocks of 4096 bytes is 40,960,000 bytes, which gives 39.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / MB;
		return (int) sdFreeMB;
	}

	private void updateFileTime(File file) {
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	public static final long MB = 1024 * 1024;

	public static final long SDCARD_SURPLUS_SIZE = 20;

	public static final long SDCARD_CACHE_SIZE = 20;

	private void removeCache(File fileDir) {
		if (fileDir == null || !fileDir.exists()) {
			return;
		}
		File[] files = fileDir.listFiles();
		if (files == null) {
			return;
		}
		long dirSize = 0;
		for (File file : files) {
			dirSize += file.length();
		}
		// Nothing is removed while the files total at most 20 MB and at least 20 MB of the card is
		// free; breaking either limit triggers eviction. The size check uses integer division, so
		// a directory just under 21 MB still counts as 20.
		if (dirSize / MB <= SDCARD_CACHE_SIZE && SDCARD_CACHE_SIZE <= freeSpaceOnSd()) {
			return;
		}
		// Deletes about 40% of the files plus one. For example, 10 files gives (int)(4.0+1)=5 and
		// 3 files gives (int)2.2=2. The loop also stops at the array length.
		int removeFactor = (int) ((0.4 * files.length) + 1);

		Arrays.sort(files, new FileLastModifSort());
		for (int i = 0; i < removeFactor && i < files.length; i++) {
			files[i].delete();
		}
	}

	/**
	 * Sorts by ascending last-modified time, so the oldest files come first and are deleted first.
	 */
	public class FileLastModifSort implements Comparator<File> {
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

}
