package net.dravator.temple.ftp.upload;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.dravator.temple.app.App;
import net.dravator.temple.file.tools.SharedPreferencesDao;

/**
 * 文件上传管理类
 */
public class UploadManager {
	private UploadCallBack onUploadFinish;
	private String filePath;
	private ContinueFTP myFtp;

	private static UploadManager instance;

	private String server_id = "";

	private String fileName = "";

	private UploadManager() {

	}

	/**
	 * Lazily creates one shared instance. There is no locking around the null check.
	 */
	public static UploadManager getInstance() {
		if (instance == null)
			instance = new UploadManager();
		return instance;
	}

	public void prepareFtpAccount(Runnable run) {
		new Thread(run).start();
	}

	/**
	 * 上传文件至文管
	 * 
	 * @param localPath
	 * @param onFinish
	 */
	public void uploadAudioFile(final String localPath, final UploadCallBack onFinish) {
		// The upload's own thread stores them in the fields read by the shared uploadRunnable and
		// holds the lock until that upload ends, so a later call cannot replace them mid-upload;
		// uploads run one at a time.
		prepareFtpAccount(new Runnable() {
			@Override
			public void run() {
				synchronized (UploadManager.this) {
					onUploadFinish = onFinish;
					filePath = localPath;
					uploadRunnable.run();
				}
			}
		});
	}

	public void stopUpload() {
		if (myFtp != null) {
			myFtp.stopUpload();
		}
	}

	private String upload_type = "";

	/**
	 * 上传视频文件
	 * 
	 * @param localPath
	 * @param onFinish
	 * @param upload_type
	 */
	public void uploadVideoFile(final String localPath, final UploadCallBack onFinish,
			final String upload_type) {
		// As uploadAudioFile: the fields are set on the upload's thread, under the lock.
		prepareFtpAccount(new Runnable() {
			@Override
			public void run() {
				synchronized (UploadManager.this) {
					onUploadFinish = onFinish;
					UploadManager.this.upload_type = upload_type;
					filePath = localPath;
					uploadRunnable.run();
				}
			}
		});
	}

	private Runnable uploadRunnable = new Runnable() {
		String curRemoteFile;
		private FtpUploadStatus uploadStatus;

		@Override
		public void run() {
			try {
				myFtp = new ContinueFTP();
				// The stored value is split on '|'. Fields 2 and 3 feed connect's first two
				// arguments, with the port parsed as an int. Fewer than four fields or a
				// non-numeric port throws and lands in the catch. The account is the one stored
				// for the upload's type.
				String[] ftpparam = SharedPreferencesDao.getUpLoadValues(
						App.getInstance(), upload_type).split("\\|");
				myFtp.connect(ftpparam[2], Integer.parseInt(ftpparam[3]),
						ftpparam[0], ftpparam[1]);
				setFileName(createName(filePath));
				// The remote path is a yyyyMMdd/ folder plus the generated name, so uploads are
				// grouped into one remote folder per day.
				curRemoteFile = getCurrentDate() + getFileName();
				Log.d("cjy", "remoteFile:"+curRemoteFile);
				uploadStatus = myFtp.upload(filePath, curRemoteFile,
						onUploadFinish);
				// A failed resume (a stopped upload) sends no callback. A stored file reports the
				// remote path with 100; any other status is a failure and reports a null path with 0.
				if (FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED == uploadStatus)
					;
				else if (FtpUploadStatus.UPLOAD_NEW_FILE_SUCCESS == uploadStatus
						|| FtpUploadStatus.UPLOAD_FROM_BREAK_SUCCESS == uploadStatus
						|| FtpUploadStatus.FILE_EXITS == uploadStatus) {
					onUploadFinished(curRemoteFile, 100);
					curRemoteFile = null;
				} else
					onUploadFinished(null, 0);
				myFtp.disconnect();
			} catch (Exception e) {
				e.printStackTrace();

				try {
					myFtp.disconnect();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Any exception, including bad account data, reports a null path with 0.
				onUploadFinished(null, 0);
			}
		}
	};

	/**
	 * Posted through App.handler, so the callback runs on that handler's thread. isSuc is false
	 * with a null result: the upload failed.
	 */
	private void onUploadFinished(final String s_id, final int progress) {
		// Taken now: the next upload may replace the field before the post runs.
		final UploadCallBack onFinish = onUploadFinish;
		App.handler.post(new Runnable() {

			@Override
			public void run() {
				onFinish.callBack(s_id != null, s_id, progress);
			}
		});
	}


	/**
	 * 生成上传到文管的文件名字：当前毫秒数 + 6个随机小写字母 + 原扩展名
	 * 
	 * @return
	 */
	public String createName(String name) {
		// For "a/Clip.MP4" the extension is "mp4". With no dot, lastIndexOf gives -1 and the whole
		// name becomes the extension.
		String end = name.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();
		String curName = System.currentTimeMillis() + "";
		for (int i = 0; i < 6; i++) {
			// Math.random()*26 is in [0,26), so adding 97 and truncating gives 97..122, 'a' to
			// 'z'.
			curName = curName + (char) (Math.random() * 26 + 97);
		}
		curName += "." + end;
		return curName;
	}

	public String getCurrentDate() {
		// Uses the device's default time zone.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
		String date = dateformat.format(new Date());
		date = date + "/";
		return date;
	}

	public static interface UploadCallBack {
		public void callBack(boolean isSuc, String result, int percent);
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}


	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
