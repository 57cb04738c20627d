package net.dravator.customcontrols;

/**
 * One tab of the column strip: the column id and title, its type, and a web link (empty when the
 * column is a news list).
 */
public class Navigation {
	private String MODILAR_ID = "";
	private String MODILAR_TITLE = "";
	private String ATTRIBUTE = "";
	private String LINK_URL = "";

	public String getMODILAR_ID() {
		return MODILAR_ID;
	}

	public void setMODILAR_ID(String mODILAR_ID) {
		MODILAR_ID = mODILAR_ID;
	}

	public String getMODILAR_TITLE() {
		return MODILAR_TITLE;
	}

	public void setMODILAR_TITLE(String mODILAR_TITLE) {
		MODILAR_TITLE = mODILAR_TITLE;
	}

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
