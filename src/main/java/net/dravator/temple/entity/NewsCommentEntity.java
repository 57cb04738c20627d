/*
 * Mutable holder for one comment record: ids, status, creation date, content, type, and two
 * parallel groups of account, nick and head-image fields. One group is plain (uiAccount, uiNick,
 * uiHeadImg) and the other is prefixed uiReply. Every value is a String with a plain getter and
 * setter and no checks.
 */
package net.dravator.temple.entity;

public class NewsCommentEntity {

	/**
	 * Each field defaults to the empty string, so a fresh instance never returns null from a
	 * getter. A setter called with null replaces that default.
	 */
	private String id = "";

	private String states = "";

	/**
	 * Dates and ids are kept as raw Strings. Nothing is parsed here, so the format is whatever the
	 * setter was given.
	 */
	private String createDate = "";
	private String newsId = "";
	private String useId = "";
	private String uiAccount = "";
	private String uiNick = "";
	private String uiHeadImg = "";
	private String ncContent = "";
	private String ncProgType = "";
	/**
	 * replyId and the three uiReply fields are separate from the plain ui fields. Setting one
	 * group leaves the other untouched, and nothing here keeps them consistent.
	 */
	private String replyId = "";
	private String uiReplyAccount = "";
	private String uiReplyNick = "";
	private String uiReplyHeadImg = "";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStates() {
		return states;
	}
	public void setStates(String states) {
		this.states = states;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getUseId() {
		return useId;
	}
	public void setUseId(String useId) {
		this.useId = useId;
	}
	public String getUiAccount() {
		return uiAccount;
	}
	public void setUiAccount(String uiAccount) {
		this.uiAccount = uiAccount;
	}
	public String getUiNick() {
		return uiNick;
	}
	public void setUiNick(String uiNick) {
		this.uiNick = uiNick;
	}
	public String getUiHeadImg() {
		return uiHeadImg;
	}
	public void setUiHeadImg(String uiHeadImg) {
		this.uiHeadImg = uiHeadImg;
	}
	public String getNcContent() {
		return ncContent;
	}
	public void setNcContent(String ncContent) {
		this.ncContent = ncContent;
	}
	public String getNcProgType() {
		return ncProgType;
	}
	public void setNcProgType(String ncProgType) {
		this.ncProgType = ncProgType;
	}
	public String getReplyId() {
		return replyId;
	}
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	public String getUiReplyAccount() {
		return uiReplyAccount;
	}
	public void setUiReplyAccount(String uiReplyAccount) {
		this.uiReplyAccount = uiReplyAccount;
	}
	public String getUiReplyNick() {
		return uiReplyNick;
	}
	public void setUiReplyNick(String uiReplyNick) {
		this.uiReplyNick = uiReplyNick;
	}
	public String getUiReplyHeadImg() {
		return uiReplyHeadImg;
	}
	public void setUiReplyHeadImg(String uiReplyHeadImg) {
		this.uiReplyHeadImg = uiReplyHeadImg;
	}
	
	
}
