package net.dravator.customcontrols;

import net.dravator.temple.entity.Homepagecolumn;

/**
 * One tab of the column strip: the column id and title (Homepagecolumn), its type, and a web link
 * (empty when the column is a news list).
 */
public class Navigation extends Homepagecolumn {
	private String ATTRIBUTE = "";
	private String LINK_URL = "";

	public String getATTRIBUTE() {
		return ATTRIBUTE;
	}

	public void setATTRIBUTE(String aTTRIBUTE) {
		ATTRIBUTE = aTTRIBUTE;
	}

	public String getLINK_URL() {
		return LINK_URL;
	}

	public void setLINK_URL(String lINK_URL) {
		LINK_URL = lINK_URL;
	}
}
