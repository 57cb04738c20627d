/*
 * Mutable holder for one column record: id, edit date, title, intro, image URL, has-link value,
 * link URL and type. Every field is a String defaulting to "".
 */
package net.dravator.temple.entity;

public class UploadColumnEntity {

	private String id = "";

	/**
	 * editDate is stored exactly as given, with no date parsing or format check.
	 */
	private String editDate = "";

	private String claTitle = "";
	private String claIntro = "";
	private String claImgUrl = "";
	/**
	 * claHasLink is text, not a boolean, and nothing ties it to claLinkUrl. Either can be set
	 * without the other, so a non-empty link URL does not imply a particular claHasLink value.
	 */
	private String claHasLink = "";
	private String claLinkUrl = "";
	private String claType = "";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEditDate() {
		return editDate;
	}
	public void setEditDate(String editDate) {
		this.editDate = editDate;
	}
	public String getClaTitle() {
		return claTitle;
	}
	public void setClaTitle(String claTitle) {
		this.claTitle = claTitle;
	}
	public String getClaIntro() {
		return claIntro;
	}
	public void setClaIntro(String claIntro) {
		this.claIntro = claIntro;
	}
	public String getClaImgUrl() {
		return claImgUrl;
	}
	public void setClaImgUrl(String claImgUrl) {
		this.claImgUrl = claImgUrl;
	}
	public String getClaHasLink() {
		return claHasLink;
	}
	public void setClaHasLink(String claHasLink) {
		this.claHasLink = claHasLink;
	}
	public String getClaLinkUrl() {
		return claLinkUrl;
	}
	public void setClaLinkUrl(String claLinkUrl) {
		this.claLinkUrl = claLinkUrl;
	}
	public String getClaType() {
		return claType;
	}
	public void setClaType(String claType) {
		this.claType = claType;
	}
	 
	
}
