/*
 * Wraps the Universal Image Loader shared instance, so an image URL is loaded into an ImageView
 * with display options built for a given default resource id.
 */
package net.dravator.temple.communits;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtils {

	private ImageLoader imageLoader = null;
	private Context context;

	public ImageLoaderUtils(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	public void display(String url, ImageView imageView, int resDefaultId) {
		imageLoader.displayImage(url, imageView,
				DisplayImageOptionsUnits.getIns()
						.displayImageOptions(resDefaultId));
	}
}
