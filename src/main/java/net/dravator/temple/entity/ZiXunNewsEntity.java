/*
 * Holds one news-style record as thirteen string fields. Each starts as an empty string, so an
 * unset field reads as "" rather than null. The accessors store and return values unchanged with
 * no validation. The has-image and has-video flags sit beside the URLs they describe, but nothing
 * here ties them together, so a URL can be set while its flag says otherwise.
 */
package net.dravator.temple.entity;

public class ZiXunNewsEntity {
	
	private String id = "";
	private String newTitle = "";
	private String releaseDate = "";
	/**
	 * Kept as a string even if it carries a count. Callers must parse it themselves and must
	 * handle the empty default.
	 */
	private String comments = "";
	private String shortUrl = "";
	private String newHasImg = "";
	private String wapUrl = "";
	private String newVodUrl = "";
	/**
	 * Like newHasImg, this flag is free text; its allowed values are set by whoever fills the
	 * record.
	 */
	private String newHasVod = "";
	
	/**
	 * Type, address and shop phone are grouped apart from the rest, but they get the same empty
	 * default and plain accessors.
	 */
	private String newType = "";
	private String newAddress = "";
	private String newShopTel = "";
	
	private String newImgUrl = "";

	public String getNewType() {
		return newType;
	}


	public void setNewType(String newType) {
		this.newType = newType;
	}


	public String getNewHasVod() {
		return newHasVod;
	}


	public void setNewHasVod(String newHasVod) {
		this.newHasVod = newHasVod;
	}


	public String getNewAddress() {
		return newAddress;
	}


	public void setNewAddress(String newAddress) {
		this.newAddress = newAddress;
	}


	public String getNewShopTel() {
		return newShopTel;
	}


	public void setNewShopTel(String newShopTel) {
		this.newShopTel = newShopTel;
	}


	public String getNewVodUrl() {
		return newVodUrl;
	}


	public void setNewVodUrl(String newVodUrl) {
		this.newVodUrl = newVodUrl;
	}


	public String getWapUrl() {
		return wapUrl;
	}


	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getNewTitle() {
		return newTitle;
	}


	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}


	public String getReleaseDate() {
		return releaseDate;
	}


	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}


	public String getComments() {
		return comments;
	}


	public void setComments(String comments) {
		this.comments = comments;
	}


	public String getShortUrl() {
		return shortUrl;
	}


	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}


	public String getNewHasImg() {
		return newHasImg;
	}


	public void setNewHasImg(String newHasImg) {
		this.newHasImg = newHasImg;
	}


	public String getNewImgUrl() {
		return newImgUrl;
	}


	public void setNewImgUrl(String newImgUrl) {
		this.newImgUrl = newImgUrl;
	}
	
}
