/*
 * Supplies file paths in a cameraCache folder and saves bitmaps there. The folder is on the SD
 * card root when FilePathUtils gives one, and in the app files directory otherwise. One shared
 * instance keeps the folder of the last path it created. createCacheFilePath makes that folder and
 * returns the folder plus a random name with no extension, which bitmapSaveToCache and callers
 * then extend.
 */
package net.dravator.temple.media;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.dravator.temple.app.App;
import net.dravator.temple.file.tools.FilePathUtils;

/**
 * 应用缓存入口
 */
public class FileCache {

	private static FileCache instance = null;

	/**
	 * Created on the first call and then reused.
	 */
	public static FileCache getIns() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	private FileCache() {
	}

	/**
	 * Folder of the last created cache path; getLastCachePath returns this initial value until
	 * createCacheFilePath first runs.
	 */
	private String lastCachePath = "?*/";

	public String getLastCachePath() {
		return lastCachePath;
	}

	/***
	 * CreateRandomFileName:创建随机的文件名.
	 * 
	 * @return
	 */
	private String createRandomFileName() {
		// Current milliseconds followed by six random lowercase letters, for example a digit
		// string then kqzmra.
		String fileName = System.currentTimeMillis() + "";
		for (int i = 0; i < 6; i++) {
			fileName = fileName
					+ String.valueOf((char) (Math.random() * 26 + 'a'));
		}
		return fileName;
	}

	/***
	 * createCacheFilePath:创建缓存文件缓存
	 * 
	 * @return
	 */
	public String createCacheFilePath() {
		lastCachePath = createCachePath();
		File cachePathDir = new File(lastCachePath);
		// mkdirs also creates missing parent folders; an existing folder is left as it is.
		cachePathDir.mkdirs();
		StringBuilder sbCache = new StringBuilder();
		sbCache.append(createCachePath()).append(createRandomFileName());
		return sbCache.toString();
	}

	/***
	 * CreateCachePath:创建缓存文件夹.
	 * 
	 * @return
	 */
	private String createCachePath() {
		final String sdPath = FilePathUtils.SDCARD_ROOT_PATH;
		String cachePath;
		StringBuilder sbCamerCache = new StringBuilder();
		if(sdPath != null){
			sbCamerCache.append(sdPath).append("cameraCache/");
			cachePath = sbCamerCache.toString();
		}else{
			sbCamerCache.append(App.getInstance().getFilesDir().toString()).append(
					"cameraCache/");
			cachePath = sbCamerCache.toString();
		}
		return cachePath;
	}

	/***
	 * bitmapSaveToCache:将bitmap转码后保存到缓存.
	 * 
	 * @param bitmap
	 */
	public String bitmapSaveToCache(Bitmap bitmap, String url) {
		String mcacheBitmapStr = "";
		try {
			// Extension taken from the last dot of url, dot included, so a/b.jpg gives .jpg.
			String exName = url.substring((url.lastIndexOf(".")));
			StringBuilder sbCache = new StringBuilder();
			mcacheBitmapStr = sbCache.append(createCacheFilePath()).append(exName).toString();
			File mcacheBitmap = new File(mcacheBitmapStr);
			if (!mcacheBitmap.exists()) {
				mcacheBitmap.createNewFile();
				FileOutputStream fos = new FileOutputStream(mcacheBitmap);
				CompressFormat format = CompressFormat.PNG;
				// PNG unless url ends in jpg; a gif url is still written as PNG under its .gif
				// name.
				if (url.endsWith("png"))
					format = CompressFormat.PNG;
				else if (url.endsWith("jpg"))
					format = CompressFormat.JPEG;
				if (bitmap.compress(format, 90, fos)) {
					fos.flush();
				} else {
					mcacheBitmapStr = "";
				}
				fos.close();
			}
		} catch (IOException e) {
			mcacheBitmapStr = "";
		}
		// Returns the built path, also when the file already existed; empty when the file could
		// not be created or written.
		return mcacheBitmapStr;
	}

	/**
	 * delCacheFile:删除缓存文件.
	 * 
	 * @param localPath
	 */
	public void delCacheFile(String localPath) {
		if (!TextUtils.isEmpty(localPath)) {
			try {
				File localFile = new File(localPath);
				if (localFile.exists()) {
					localFile.delete();
				}
			} catch (Exception e) {
			}
		}
	}
}
