/*
 * Holds fourteen string properties, each with a getter and setter that assign and return without
 * checks. Every field starts as "", so unset values read as empty text rather than null.
 */
package net.dravator.temple.entity;

public class HelpEntity {
	private String id = "";
	/**
	 * sort is a string, so ordering by it is lexical unless a caller parses it: compared as text,
	 * "10" comes before "9".
	 */
	private String sort = "";
	private String createUser = "";
	private String uiAccount = "";
	private String uiNick = "";
	private String uiHeadImg = "";
	private String createDate = "";
	private String helTitle = "";
	private String helContent = "";
	private String helImgUrl = "";
	private String helContact = "";
	/**
	 * helContact and helContactNumber are separate strings with no format check, so any validation
	 * of the number happens outside this class.
	 */
	private String helContactNumber = "";
	/**
	 * comments is text. Any numeric use needs the caller to parse it and to handle the "" default.
	 */
	private String comments = "";
	private String shortUrl = "";

	/**
	 * Accessors simply hand back and replace the stored reference. A setter given null makes the
	 * matching getter return null from then on.
	 */
	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getHelTitle() {
		return helTitle;
	}

	public void setHelTitle(String helTitle) {
		this.helTitle = helTitle;
	}

	public String getHelContent() {
		return helContent;
	}

	public void setHelContent(String helContent) {
		this.helContent = helContent;
	}

	public String getHelImgUrl() {
		return helImgUrl;
	}

	public void setHelImgUrl(String helImgUrl) {
		this.helImgUrl = helImgUrl;
	}

	public String getHelContact() {
		return helContact;
	}

	public void setHelContact(String helContact) {
		this.helContact = helContact;
	}

	public String getHelContactNumber() {
		return helContactNumber;
	}

	public void setHelContactNumber(String helContactNumber) {
		this.helContactNumber = helContactNumber;
	}

}
