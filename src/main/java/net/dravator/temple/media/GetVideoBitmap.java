/*
 * Builds a mini-size video thumbnail from a file path with ThumbnailUtils, which may return null.
 */
package net.dravator.temple.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class GetVideoBitmap {

	public static Bitmap getVideoBitmap(String url) {
		return ThumbnailUtils.createVideoThumbnail(url,
				MediaStore.Images.Thumbnails.MINI_KIND);
	}
}
