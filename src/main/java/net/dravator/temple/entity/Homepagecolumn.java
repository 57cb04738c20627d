/*
 * Holds two strings, MODILAR_ID and MODILAR_TITLE, each defaulting to "", with setters that assign
 * without checks.
 */
package net.dravator.temple.entity;

public class Homepagecolumn {
	private String MODILAR_ID = "";
	private String MODILAR_TITLE = "";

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

}
