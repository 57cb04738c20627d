/*
 * Holds one record of nine strings and an int, checkstatus, with plain accessors and no logic. The
 * strings default to "" and checkstatus to 0.
 */
package net.dravator.temple.entity;

public class HistoryMediaPlayEntity {
	private String playTitle = "";
	private String playTime = "";
	private String playurl = "";
	/**
	 * isvideo and playposition are strings. Any boolean or numeric reading of them must be parsed
	 * by the caller, which also has to handle the "" default.
	 */
	private String isvideo = "";
	private String playposition = "";
	private String videoid = "";
	private String showModuleType = "";
	/**
	 * have_more keeps its underscore in the accessor names getHave_more and setHave_more.
	 */
	private String have_more = "";
	private String id = "";
	/**
	 * checkstatus is the only primitive field, so it can never be null. An instance whose
	 * checkstatus was never set reads 0.
	 */
	private int checkstatus = 0;

	public String getHave_more() {
		return have_more;
	}

	public void setHave_more(String have_more) {
		this.have_more = have_more;
	}

	public String getShowModuleType() {
		return showModuleType;
	}

	public void setShowModuleType(String showModuleType) {
		this.showModuleType = showModuleType;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getPlayposition() {
		return playposition;
	}

	public void setPlayposition(String playposition) {
		this.playposition = playposition;
	}

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public String getPlayurl() {
		return playurl;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCheckstatus() {
		return checkstatus;
	}

	public void setCheckstatus(int checkstatus) {
		this.checkstatus = checkstatus;
	}

	public String getPlayTitle() {
		return playTitle;
	}

	public void setPlayTitle(String playTitle) {
		this.playTitle = playTitle;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

}
