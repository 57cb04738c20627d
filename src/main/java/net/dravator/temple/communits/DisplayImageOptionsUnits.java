package net.dravator.temple.communits;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader display options: the given default image while loading, for an empty
 * URL and on failure; cached in memory and on disc.
 */
public class DisplayImageOptionsUnits {
	private static DisplayImageOptionsUnits displayImageOptionsUnits = new DisplayImageOptionsUnits();

	public static DisplayImageOptionsUnits getIns() {
		return displayImageOptionsUnits;
	}

	public DisplayImageOptions displayImageOptions(int defaultResId) {
		return new DisplayImageOptions.Builder().showStubImage(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
