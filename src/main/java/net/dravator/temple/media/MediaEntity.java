/*
 * Holds one picked media item: its thumbnail bitmap, local full path, a type flag of
 * MEDIA_FLAG_VIDEO or MEDIA_FLAG_IMAGE, and a URI string. CropImageUtil fills only the bitmap and
 * path, so its entities keep flag 0 and a null uri.
 */
package net.dravator.temple.media;

import android.graphics.Bitmap;

/**
 * 多媒体对象，记录信息
 */
public class MediaEntity {
	/**
	 * 视频类型
	 */
	public final static int MEDIA_FLAG_VIDEO = 0x00000001;
	/**
	 * 图片类型
	 */
	public final static int MEDIA_FLAG_IMAGE = 0x00000002;

	/**
	 * 多媒体的缩略图
	 */
	private Bitmap bitmap;
	/**
	 * 多媒体类型
	 */
	private int mediaFlag;
	/**
	 * 多媒体文件的本地全路径
	 */
	private String mediaPath;
	
	private String uri;


	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getMediaFlag() {
		return mediaFlag;
	}

	public void setMediaFlag(int mediaFlag) {
		this.mediaFlag = mediaFlag;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
	
	

}
