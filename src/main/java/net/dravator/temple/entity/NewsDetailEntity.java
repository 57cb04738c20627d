/*
 * Mutable holder for one news item: comment count, list image and detail URLs, title, return code,
 * file id, memo, id, publish date and MODILAR_ID. Each is a String with its own getter and setter.
 */
package net.dravator.temple.entity;

public class NewsDetailEntity {
	
	/**
	 * NEWS_COMMENT_COUNT is text, not a number, so arithmetic needs parsing. For example,
	 * Integer.parseInt("12") gives 12, while the empty default would throw NumberFormatException.
	 */
	private String NEWS_COMMENT_COUNT = "";
	private String NEWS_LIST_IMG_URL = "";
	private String NEWS_DETAIL_URL ="";
	private String NEWS_TITLE= "";
	/**
	 * RETURN_CODE sits beside the item fields, so one object carries both a status value and the
	 * data. An unset instance reports "" for it.
	 */
	private String RETURN_CODE= "";
	private String FILE_ID = "";
	private String NEWS_MEMO = "";
	private String NEWS_ID = ""; 
	private String NEWS_PUBLISH_DATE = "";
	/**
	 * MODILAR_ID is used as spelled. Its accessors are declared first but behave like the rest.
	 */
	private String MODILAR_ID="";
	public String getMODILAR_ID() {
		return MODILAR_ID;
	}
	public void setMODILAR_ID(String mODILAR_ID) {
		MODILAR_ID = mODILAR_ID;
	} 
	public String getNEWS_PUBLISH_DATE() {
		return NEWS_PUBLISH_DATE;
	}
	public void setNEWS_PUBLISH_DATE(String nEWS_PUBLISH_DATE) {
		NEWS_PUBLISH_DATE = nEWS_PUBLISH_DATE;
	}
	public String getNEWS_COMMENT_COUNT() {
		return NEWS_COMMENT_COUNT;
	}
	public void setNEWS_COMMENT_COUNT(String nEWS_COMMENT_COUNT) {
		NEWS_COMMENT_COUNT = nEWS_COMMENT_COUNT;
	}
	public String getNEWS_LIST_IMG_URL() {
		return NEWS_LIST_IMG_URL;
	}
	public void setNEWS_LIST_IMG_URL(String nEWS_LIST_IMG_URL) {
		NEWS_LIST_IMG_URL = nEWS_LIST_IMG_URL;
	}
	public String getNEWS_DETAIL_URL() {
		return NEWS_DETAIL_URL;
	}
	public void setNEWS_DETAIL_URL(String nEWS_DETAIL_URL) {
		NEWS_DETAIL_URL = nEWS_DETAIL_URL;
	}
	public String getNEWS_TITLE() {
		return NEWS_TITLE;
	}
	public void setNEWS_TITLE(String nEWS_TITLE) {
		NEWS_TITLE = nEWS_TITLE;
	}
	public String getRETURN_CODE() {
		return RETURN_CODE;
	}
	public void setRETURN_CODE(String rETURN_CODE) {
		RETURN_CODE = rETURN_CODE;
	}
	public String getFILE_ID() {
		return FILE_ID;
	}
	public void setFILE_ID(String fILE_ID) {
		FILE_ID = fILE_ID;
	}
	public String getNEWS_MEMO() {
		return NEWS_MEMO;
	}
	public void setNEWS_MEMO(String nEWS_MEMO) {
		NEWS_MEMO = nEWS_MEMO;
	}
	public String getNEWS_ID() {
		return NEWS_ID;
	}
	public void setNEWS_ID(String nEWS_ID) {
		NEWS_ID = nEWS_ID;
	}
	

}
