/*
 * Gets a thumbnail Bitmap for a video file by loading MediaMetadataRetriever through reflection.
 * On SDK 9 and below it calls captureFrame. Newer versions try the embedded picture first and then
 * fall back to getFrameAtTime. Reflection failures are logged and give null. The retriever is
 * released in the finally block whether or not a bitmap was produced.
 */
package net.dravator.temple.communits;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoFirstBitmap {

	static String	TAG	= "";

	public static Bitmap createVideoThumbnail(String filePath) {
		Class<?> clazz = null;
		Object instance = null;
		Bitmap bitmap = null;
		try {
			clazz = Class.forName("android.media.MediaMetadataRetriever");
			instance = clazz.newInstance();
			Method method = clazz.getMethod("setDataSource", String.class);
			method.invoke(instance, filePath);
			if (Build.VERSION.SDK_INT <= 9) {
				Method captureFrame = clazz.getMethod("captureFrame");
				bitmap = (Bitmap) captureFrame.invoke(instance);
			} else {
				Method getEmbeddedPicture = clazz.getMethod("getEmbeddedPicture");
				byte[] data = (byte[]) getEmbeddedPicture.invoke(instance);
				if (data != null) {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
				// The embedded picture may be missing or fail to decode; either way the method
				// falls back to a frame from the video itself.
				if (bitmap == null) {
					Method getFrameAtTime = clazz.getMethod("getFrameAtTime");
					bitmap = (Bitmap) getFrameAtTime.invoke(instance);
				}
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException returns null at once. Any other RuntimeException falls
			// through to return bitmap, which is still null unless it was set before the throw.
			return null;
		} catch (RuntimeException ex) {
		} catch (InstantiationException e) {
			Log.e(TAG, "createVideoThumbnail", e);
			return null;
		} catch (InvocationTargetException e) {
			Log.e(TAG, "createVideoThumbnail", e);
			return null;
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "createVideoThumbnail", e);
			return null;
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "createVideoThumbnail", e);
			return null;
		} catch (IllegalAccessException e) {
			Log.e(TAG, "createVideoThumbnail", e);
			return null;
		} finally {
			try {
				if (instance != null) {
					// Frees the retriever's native resources, and any error during release is
					// ignored.
					clazz.getMethod("release").invoke(instance);
				}
			} catch (Exception ignored) {
			}
		}
		return bitmap;
	}
}
