package com.photo.ui;

/**
 * One picture of an atlas (wsGetAtlas).
 * Filled by JsonParse: every field is a String with a same-type public setter, and there is
 * no static field.
 */
public class PhotoEntity {
	private String niImgUrl = "";

	public String getNiImgUrl() {
		return niImgUrl;
	}

	public void setNiImgUrl(String niImgUrl) {
		this.niImgUrl = niImgUrl;
	}
}
