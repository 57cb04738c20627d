/*
 * Mutable holder for one user-related record: id, account, nick, creating user, head image,
 * content text and creation date. Each is a String defaulting to the empty string, with a getter
 * and setter.
 */
package net.dravator.temple.entity;

public class UserEntity {

	private String id = "";

	private String uiAccount = "";

	private String uiNick ="";
	private String createUser ="";
	private String uiHeadImg = "";
	private String udContent = "";
	/**
	 * createDate is raw text. Sorting records by it as a String matches time order only if every
	 * value uses one fixed-width, largest-unit-first layout, such as year, then month, then day.
	 */
	private String createDate = "" ;
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getUdContent() {
		return udContent;
	}
	public void setUdContent(String udContent) {
		this.udContent = udContent;
	}
	public String getUiHeadImg() {
		return uiHeadImg;
	}
	public void setUiHeadImg(String uiHeadImg) {
		this.uiHeadImg = uiHeadImg;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	
}
