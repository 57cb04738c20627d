/*
 * Time helpers for recorded videos: an upload check that accepts durations above 0 and up to 15000
 * ms, a duration read by preparing a MediaPlayer on a file, and a formatter from seconds to mm:ss
 * that the recorder's countdown uses.
 */
package net.dravator.recodervideo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 获取视频时间工具类
 */
public class VideoTimeCompute {

	// 上传部分允许最长的视频时间（毫秒）
	private static final int ALLOW_UPLOAD_MILLISECONDS = 15000;

	/**
	 * 是否允许视频上传
	 * 
	 * @param uri
	 *            视频的URI地址
	 * @param act
	 *            当前操作的Context
	 * @return is true为允许，反之为不允许
	 */
	public static boolean isCanUpload(Uri uri, Context act) {
		long durationTime = GetMediaUrlHelper.durationByUri(uri, act);
		// A duration of 0 is refused along with anything over 15000 ms, so 15000 passes and 15001
		// does not.
		return durationTime > 0 && durationTime <= ALLOW_UPLOAD_MILLISECONDS;
	}

	/**
	 * 获取视频时间
	 * 
	 * @param filePath
	 *            视频文件路径
	 */
	public static int getVideoDuration(String filePath) {
		if(TextUtils.isEmpty(filePath)) {
			return 0;
		}
		MediaPlayer mp = new MediaPlayer();
		int duration = 0;
		try {
			mp.setDataSource(filePath);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.prepare();
			// getDuration is in milliseconds; any failure leaves 0, and finally releases the
			// player on both paths.
			duration = mp.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				mp.reset();
				mp.release();
			} catch (Exception e) {
			}
		}
		return duration;
	}

	/**
	 * 将秒数格式化为 mm:ss
	 * 
	 * @param time
	 *            秒数
	 */
	public static String recoderFormat(int time) {
		String showTime = "";
		try {
			String sTime = "";
			if (time < 60) {
				sTime = time + "";
				if (time < 10) {
					sTime = "0" + sTime;
				}
				showTime = "00:" + sTime;
			} else if (time >= 60) {
				sTime = time % 60 + "";
				if (time % 60 < 10) {
					sTime = "0" + sTime;
				}
				// Minutes get a leading zero below 600 seconds: 75 gives 01:15 and 600 gives
				// 10:00.
				showTime = (time < 600 ? "0" : "") + (time / 60) + ":" + sTime;
			}
		} catch (Exception e) {
		}
		return showTime;
	}

}
