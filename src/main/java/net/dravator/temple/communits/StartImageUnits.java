/*
 * Keeps at most one start-screen image in FilePathUtils.START_IMAGE_DIR in step with the server.
 * executeStartImage runs only when external storage is mounted and the network is up. It starts a
 * background task that picks a display code from the screen area, fetches the start-image list and
 * passes the first entry's URL to downloadStartImage. That method compares the formatted name of
 * the URL with the formatted name of the stored file. A match leaves the file alone; a different
 * name wipes the folder and downloads the new image; an empty URL wipes the folder. mContext must
 * be an Activity because getDisplay casts it.
 */
package net.dravator.temple.communits;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.StartImage;
import net.dravator.temple.file.tools.FilePathUtils;
import net.dravator.temple.imgloading.TextUtil;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class StartImageUnits {
	private Context	mContext;

	public StartImageUnits(Context context) {
		mContext = context;
	}

	public void executeStartImage() {
		if (IsCanUseSdCard() && NetWorkUtil.netWorkConnection(mContext)) {
			new StartImgDownloadTask().execute();
		}
	}

	public boolean IsCanUseSdCard() {
		boolean isCan = false;
		try {
			// Any failure reading the storage state counts as unusable.
			isCan = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;
		} catch (Exception e) {
		}
		return isCan;
	}

	public void downloadStartImage(String startUrl) {
		File file = null;
		String filename = "";
		String newName = "";
		String oldname = "";
		if (!TextUtils.isEmpty(startUrl)) {
			newName = TextUtil.formatName(startUrl);
			oldname = TextUtil.formatName(getoldPath());
			// An unchanged name means the current image is kept and no download happens.
			if (!newName.equals(oldname)) {
				try {
					// Clears the folder first so getoldPath only ever finds the newest image.
					deleteAllFile();
					file = new File(FilePathUtils.START_IMAGE_DIR);
					if (!file.exists()) {
						file.mkdirs();
					}
					filename = newName;
					// The extension is taken from the URL's ending without a dot, so "...jpg"
					// gives ".jpg" and "...png" gives ".png".
					if (startUrl.endsWith("jpg")) {
						filename += ".jpg";
					} else if (startUrl.endsWith("png")) {
						filename += ".png";
					}

					file = new File(file, filename);
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();

					// Any other ending removes the empty file just created and skips the download.
					// Because the folder was already wiped, no start image remains.
					if (!(startUrl.endsWith("jpg") || startUrl.endsWith("png"))) {
						if (file.exists()) {
							file.delete();
						}
						return;
					}

					URL url = new URL(startUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					try {
						// Error statuses are thrown into the outer catch, which deletes the new
						// file.
						if (conn.getResponseCode() >= 400) {
							throw new IOException("HTTP " + conn.getResponseCode());
						}
						InputStream inputStream = conn.getInputStream();
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						try {
							byte[] temp = new byte[1024];
							int len = 0;
							while ((len = inputStream.read(temp)) != -1) {
								fileOutputStream.write(temp, 0, len);
								fileOutputStream.flush();
							}
						} finally {
							inputStream.close();
							fileOutputStream.close();
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					// A failed download or an error status removes the new file so getoldPath()
					// does not return it later.
					if (file.exists()) {
						file.delete();
					}
				}
			}
		} else {
			// An empty URL from the server removes any stored image.
			deleteAllFile();
		}
	}

	public String getoldPath() {
		File tmpFile = new File(FilePathUtils.START_IMAGE_DIR);
		if (tmpFile.exists()) {
			// Returns the first .jpg or .png file listed. The listing order is not defined, which
			// only matters if more than one file exists.
			File[] pngfiles = tmpFile.listFiles(getFileExtensionFilter("jpg", "png"));
			if (pngfiles != null && pngfiles.length > 0) {
				File file = pngfiles[0];
				return file.getPath();
			}
		}
		return "";
	}

	// 删除同一目录下的
	public void deleteAllFile() {
		File tmpFile = new File(FilePathUtils.START_IMAGE_DIR);
		if (tmpFile.exists()) {
			File[] pngfiles = tmpFile.listFiles();
			if (pngfiles.length > 0) {
				for (int i = 0; i < pngfiles.length; i++) {
					pngfiles[i].delete();
				}
			}
			// Removes the folder itself as well; downloadStartImage recreates it with mkdirs.
			tmpFile.delete();
		}
	}

	public FilenameFilter getFileExtensionFilter(final String jpgextension, final String pngextension) {
		return new FilenameFilter() {
			@Override
			public boolean accept(File file, String name) {
				return name.endsWith(jpgextension) || name.endsWith(pngextension);
			}
		};
	}

	class StartImgDownloadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				String display = getDisplay();
				// Exceptions from the request or from parsing are swallowed, so a failed check
				// leaves the stored image unchanged.
				CommentObject startImage = BusinessProcessing.getIns().wsGetStartImage(display);
				if (startImage != null) {
					List<Object> imgList = startImage.getData();
					if (imgList != null && imgList.size() > 0) {
						StartImage image = (StartImage) imgList.get(0);
						downloadStartImage(image.getImgUrl());
					}
				}
			} catch (Exception e) {
			}
			return "";
		}
	}

	public String getDisplay() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int max480800 = 480 * 800;
		int max480854 = 480 * 854;
		int max540960 = 540 * 960;
		// Buckets the screen by pixel area. For example, 480x800 gives 384000 and returns "40001",
		// while 720x1280 gives 921600, which is above 540x960 (518400), and returns "40005".
		int area = screenHeight * screenWidth;
		if (area <= max480800) {
			return "40001";
		} else if (max480800 < area && area <= max480854) {
			return "40002";
		} else if (max480854 < area && area <= max540960) {
			return "40003";
		} else {
			return "40005";
		}
	}

}
