package net.dravator.widget.largeslideing;

/**
 * One banner slide (wsGetAdvert, or built from recommended items). advType "10001" opens
 * advLink as a web page, "10002" the news item progId/progType.
 * Filled by JsonParse: every field is a String with a same-type public setter, and there is
 * no static field.
 */
public class IndexAvdEntity {
	private String advType = "";
	private String advTitle = "";
	private String advLink = "";
	private String advImgUrl = "";
	private String progId = "";
	private String progType = "";

	public String getAdvType() {
		return advType;
	}

	public void setAdvType(String advType) {
		this.advType = advType;
	}

	public String getAdvTitle() {
		return advTitle;
	}

	public void setAdvTitle(String advTitle) {
		this.advTitle = advTitle;
	}

	public String getAdvLink() {
		return advLink;
	}

	public void setAdvLink(String advLink) {
		this.advLink = advLink;
	}

	public String getAdvImgUrl() {
		return advImgUrl;
	}

	public void setAdvImgUrl(String advImgUrl) {
		this.advImgUrl = advImgUrl;
	}

	public String getProgId() {
		return progId;
	}

	public void setProgId(String progId) {
		this.progId = progId;
	}

	public String getProgType() {
		return progType;
	}

	public void setProgType(String progType) {
		this.progType = progType;
	}
}
