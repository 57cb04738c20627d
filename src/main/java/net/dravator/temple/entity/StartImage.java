/*
 * Holds one ImgUrl String, empty until set, with a getter and setter.
 */
package net.dravator.temple.entity;

public class StartImage {

	private String ImgUrl="";

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	
}
