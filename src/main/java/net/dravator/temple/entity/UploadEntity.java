package net.dravator.temple.entity;

import android.graphics.Bitmap;

/**
 * One picture or video chosen for upload; tag is "0" for a picture, "1" for a video.
 */
public class UploadEntity {
	private String imageurl = "";
	private String videourl = "";
	private Bitmap bitmap;
	private String tag = "";

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
