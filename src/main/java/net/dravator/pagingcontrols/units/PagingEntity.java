package net.dravator.pagingcontrols.units;

/**
 * One column of wsGetClassify (home grid, news tabs, special topics).
 * Filled by JsonParse: every field is a String with a same-type public setter, and there is
 * no static field.
 */
public class PagingEntity {
	private String id = "";
	private String claTitle = "";
	private String claImgUrl = "";
	private String claType = "";
	private String claHasLink = "";
	private String claLinkUrl = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClaTitle() {
		return claTitle;
	}

	public void setClaTitle(String claTitle) {
		this.claTitle = claTitle;
	}

	public String getClaImgUrl() {
		return claImgUrl;
	}

	public void setClaImgUrl(String claImgUrl) {
		this.claImgUrl = claImgUrl;
	}

	public String getClaType() {
		return claType;
	}

	public void setClaType(String claType) {
		this.claType = claType;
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
}
