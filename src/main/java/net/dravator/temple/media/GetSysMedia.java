package net.dravator.temple.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import net.dravator.wdxh.activity.RecoderVideoImplActivity;

/**
 * Gets a picture or a video for an upload: from the gallery, the camera or the app's own recorder.
 * The activity passes its onActivityResult here to get the chosen file's path.
 */
public class GetSysMedia {
	private static final int PICK_IMAGE = 1;
	private static final int TAKE_PHOTO = 2;
	private static final int PICK_VIDEO = 3;
	private static final int RECORD_VIDEO = 4;
	/** Result code of RecoderVideoImplActivity.complete; the path is in extra "mediaurl". */
	private static final int RECORDED = 821;

	private final Activity activity;
	/** Where the camera was told to write the last photo. */
	private String curCacheImage = "";

	public GetSysMedia(Activity activity) {
		this.activity = activity;
	}

	/** Offers the gallery or the camera for a picture. */
	public void showDialog() {
		new AlertDialog.Builder(activity).setTitle("选择图片")
				.setItems(new CharSequence[] { "照片库", "拍摄照片" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							pick("image/*", PICK_IMAGE);
						} else {
							curCacheImage = FileCache.getIns().createCacheFilePath() + ".jpg";
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(curCacheImage)));
							activity.startActivityForResult(intent, TAKE_PHOTO);
						}
					}
				}).show();
	}

	/** Offers the gallery or the app's recorder for a video. */
	public void showVideoDialog() {
		new AlertDialog.Builder(activity).setTitle("选择视频")
				.setItems(new CharSequence[] { "视频库", "录制视频" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							pick("video/*", PICK_VIDEO);
						} else {
							RecoderVideoImplActivity.launcher(activity, RECORD_VIDEO);
						}
					}
				}).show();
	}

	private void pick(String type, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(type);
		activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
	}

	/**
	 * The local path of the picked or recorded file, or "" when the result carries none (a camera
	 * photo: its path is getCurCacheImage()).
	 */
	public String onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return "";
		}
		if (requestCode == RECORD_VIDEO && resultCode == RECORDED) {
			return data.getStringExtra("mediaurl");
		}
		if ((requestCode == PICK_IMAGE || requestCode == PICK_VIDEO) && data.getData() != null) {
			return GetMediaUrlHelper.getAbsolutePathFromMediaUri(data.getData(), activity);
		}
		return "";
	}

	public String getCurCacheImage() {
		return curCacheImage;
	}

	public void setCurCacheImage(String curCacheImage) {
		this.curCacheImage = curCacheImage;
	}
}
