package net.dravator.temple.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

/**
 * Bitmap decoding helpers for picture files.
 */
public class DrawableUtils {

	/**
	 * A width x height thumbnail (centre crop) of the picture at path; recycleSource frees the
	 * intermediate decoded bitmap. Null when the file cannot be decoded.
	 */
	public static Bitmap extractThumbnail(String path, int width, int height, boolean recycleSource) {
		Bitmap source = decodeSampled(path, width, height);
		if (source == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(source, width, height,
				recycleSource ? ThumbnailUtils.OPTIONS_RECYCLE_INPUT : 0);
	}

	/** Decodes path with the largest power-of-two sample that keeps it at least width x height. */
	static Bitmap decodeSampled(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
