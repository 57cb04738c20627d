/*
 * Lets the user pick a photo from the gallery or take one with the camera, sends it to a system
 * crop activity for a square image, and hands the result to an ICropImageCallBack as a MediaEntity
 * holding the bitmap and its path. choicePhotoDialog or the pick methods start an activity on a
 * context that must be an Activity. The host Activity must pass its onActivityResult calls here.
 * That method runs doCrop, and on the crop result it builds the entity. The picked or captured URI
 * and the tag naming the last pick source are kept between these calls, so one instance serves one
 * pick at a time.
 */
package net.dravator.temple.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import net.dravator.temple.dialog.ToastView;

/**
 * 裁取图片
 */
public class CropImageUtil {
	// 拍摄照片
	public final static int PICK_FROM_CAMERA = 1;
	// 剪切照片
	public final static int CROP_FROM_IMAGE = 2;

	/**
	 * Request code for the gallery pick; it is also stored in tag so the crop result can tell a
	 * picked file from a camera capture.
	 */
	public final static int PICK_FROM_FILE = 3;
	// 裁切图片返回接口
	public interface ICropImageCallBack {
		public void result(MediaEntity mediaEntity);
	}

	/**
	 * Source image shared across the result callbacks: the camera output file or the picked
	 * content URI; getFilePath and the crop request both read it.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Crop output size in pixels, 200 by 200 unless the setters change it before doCrop runs.
	 */
	private int lastBitmapWidth = 200;
	private int lastBitmapHeight = 200;
	/**
	 * Last pick source, PICK_FROM_CAMERA or PICK_FROM_FILE; it is 0 until a pick starts.
	 */
	public int tag = 0;
	/**
	 * 回调结果接口
	 */
	private ICropImageCallBack cropImageCallBack;

	public CropImageUtil(ICropImageCallBack cropImageCallBack) {
		// A null callback only shows a toast and leaves the field unset; setCropImageCallBack can
		// supply one later.
		if (cropImageCallBack == null) {
			ToastView.showToast("ICropImageCallBack 回调结果接口不能为空");
		} else {
			this.cropImageCallBack = cropImageCallBack;
		}
	}

	/**
	 * 选择相机拍摄
	 * @param context
	 * @param saveCacheFilePath 临时缓存文件
	 */
	public void pickFromCamera(Context context, String saveCacheFilePath) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the photo to this file, and the URI is kept so the crop step and
		// getFilePath use the same file.
		mImageCaptureUri = Uri.fromFile(new File(saveCacheFilePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		try {
			// tag is set before the launch, so it stays set even when no camera activity is found
			// and the exception is only printed.
			tag = PICK_FROM_CAMERA;
			intent.putExtra("return-data", true);
			((Activity)context).startActivityForResult(intent, PICK_FROM_CAMERA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择文件
	 * @param context
	 */
	public void pickFromFile(Context context) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		tag = PICK_FROM_FILE;
		((Activity)context).startActivityForResult(
				Intent.createChooser(intent, "选择图片"), PICK_FROM_FILE);
	}


	/**
	 * 返回判断
	 * @param context
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		// Cancelled or failed activities return without calling the callback.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case PICK_FROM_CAMERA:
			try {
				doCrop(context);
			} catch (Exception e) {
				// A capture that cannot be cropped reaches the caller as no result.
				cropImageCallBack.result(null);
			}
			break;
		case CROP_FROM_IMAGE:
			try {
				final Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop activity puts the bitmap under the data key because doCrop asked
					// for return-data.
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					if (photo != null) {
						String mediaPath = getFilePath(context);
						final String currentModel = Build.MODEL;
						// Orientation correction from the file is skipped for gallery picks, for
						// an empty model name and for models containing that string; a camera
						// capture on any other model is rotated.
						if (!TextUtils.isEmpty(currentModel)
								&& !currentModel.contains("GT-I9100G") && tag != PICK_FROM_FILE) {
							photo = BitmapRotateUtil.checkBitmapAngleToAdjust(
									mediaPath, photo);
						}
						MediaEntity mediaEntity = new MediaEntity();
						mediaEntity.setBitmap(photo);
						mediaEntity.setMediaPath(mediaPath);
						cropImageCallBack.result(mediaEntity);
					}
				}
				// The camera's cache file behind mImageCaptureUri is removed even when no bitmap came
				// back; a picked image is the user's own and stays.
				final File f = new File(mImageCaptureUri.getPath());
				if (f.exists() && tag != PICK_FROM_FILE)
					f.delete();
			} catch (Exception e) {
			}
			break;
		case PICK_FROM_FILE:
			try {
				// The picked content URI replaces the camera file so doCrop and getFilePath work
				// on the chosen image; a failure here is dropped with no callback.
				mImageCaptureUri = data.getData();
				doCrop(context);
			} catch (Exception e) {
			}
			break;
		default:
			break;

		}

	}

	/**
	 * Returns the URI path as it is when it ends in png, jpg or gif, such as a camera file from
	 * choicePhotoDialog ending in .png; otherwise, as for a content URI, it asks GetMediaUrlHelper
	 * for the file path.
	 */
	public String getFilePath(Context context) {
		String mediaPath = mImageCaptureUri.getPath();

		if (!mediaPath.endsWith("png") && !mediaPath.endsWith("jpg")
				&& !mediaPath.endsWith("gif")) {
			mediaPath = GetMediaUrlHelper.getAbsolutePathFromMediaUri(
					mImageCaptureUri, (Activity)context);
		}
		return mediaPath;
	}

	private void doCrop(Context context) {
		// Queries for activities that handle the crop action; the count of matches picks one of
		// three paths.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		final List<ResolveInfo> list = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		int size = list.size();
		if (size == 0) {
			// 没有可用的裁剪程序，直接生成缩略图返回
			final String mediaPath = getFilePath(context);
			if (!TextUtils.isEmpty(mediaPath)) {
				// With no crop app the result is a thumbnail scaled to the requested size and
				// rotated from the file, sent straight to the callback; an empty path or a failed
				// thumbnail sends nothing.
				Bitmap scaleBitmap = DrawableUtils.extractThumbnail(mediaPath,
						lastBitmapWidth, lastBitmapHeight, true);
				if (scaleBitmap != null) {
					scaleBitmap = BitmapRotateUtil.checkBitmapAngleToAdjust(
							mediaPath, scaleBitmap);
					MediaEntity mediaEntity = new MediaEntity();
					mediaEntity.setBitmap(scaleBitmap);
					mediaEntity.setMediaPath(mediaPath);
					cropImageCallBack.result(mediaEntity);
				}
			}

		} else {
			intent.setDataAndType(mImageCaptureUri, "image/*");

			// Asks for a square crop of lastBitmapWidth by lastBitmapHeight returned as a bitmap
			// in the data extra, which the CROP_FROM_IMAGE case reads.
			intent.putExtra("outputX", lastBitmapWidth);
			intent.putExtra("outputY", lastBitmapHeight);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			// A single handler is aimed at explicitly; with several the user picks one.
			if (size == 1) {
				final Intent i = new Intent(intent);
				final ResolveInfo res = list.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				((Activity) context).startActivityForResult(i, CROP_FROM_IMAGE);
			} else {
				((Activity) context).startActivityForResult(
						Intent.createChooser(intent, "裁剪图片"), CROP_FROM_IMAGE);
			}
		}
	}

	public void setCropImageCallBack(ICropImageCallBack cropImageCallBack) {
		this.cropImageCallBack = cropImageCallBack;
	}

	/**
	 * 选择图片方式
	 */
	public void choicePhotoDialog(final Context context) {
		// The dialog opens only when external storage is mounted; otherwise a toast is shown and
		// nothing is started.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			final CharSequence[] items = { "照片库", "拍摄照片" };
			new AlertDialog.Builder(context)
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							switch (item) {
								case 0:
									pickFromFile(context);
									break;
								case 1:
									StringBuilder strBuilder = new StringBuilder();
									FileCache fileCache = FileCache.getIns();
									// The camera target is a fresh cache path with .png added, so
									// getFilePath later keeps it as a plain file path.
									String curCacheImage = fileCache.createCacheFilePath();
									strBuilder.append(curCacheImage).append(".png");
									pickFromCamera(context,strBuilder.toString());
									break;
								default:
									break;
							}
						}
					}).setTitle("选择图片").create().show();
		} else {
			ToastView.showToast("获取图片失败，存储卡不存在或无法使用");
		}
	}

	/**
	 * Takes effect on the next doCrop, both for the crop extras and for the thumbnail made when no
	 * crop app exists.
	 */
	public void setLastBitmapWidth(int lastBitmapWidth) {
		this.lastBitmapWidth = lastBitmapWidth;
	}

	public void setLastBitmapHeight(int lastBitmapHeight) {
		this.lastBitmapHeight = lastBitmapHeight;
	}

}
