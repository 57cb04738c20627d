package net.dravator.temple.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Decodes a picture file no larger than needed for the screen.
 */
public class BitmapScaleUtil {

	/** The picture at path, sampled down until it fits the screen; null when it cannot be decoded. */
	public static Bitmap scaleBitmap(String path, Context context) {
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		return DrawableUtils.decodeSampled(path, screen.widthPixels, screen.heightPixels);
	}
}
