/*
 * Mutable holder of four String values (BILL_TITLE, BILL_VOD_PATH, IS_LIVE_DVR, BILL_START_TIME),
 * each with a getter and setter, with no parsing or checks.
 */
package net.dravator.temple.entity;

public class LiveProgramEntity {

	/**
	 * Every field starts as the empty string, so getters return "" until a setter runs.
	 * IS_LIVE_DVR is text, not a boolean, so any test on it is a string comparison.
	 */
	private String BILL_TITLE ="";
	private String BILL_VOD_PATH ="";
	private String IS_LIVE_DVR ="";
	private String BILL_START_TIME ="";
	public String getBILL_TITLE() {
		return BILL_TITLE;
	}
	public void setBILL_TITLE(String bILL_TITLE) {
		BILL_TITLE = bILL_TITLE;
	}
	public String getBILL_VOD_PATH() {
		return BILL_VOD_PATH;
	}
	public void setBILL_VOD_PATH(String bILL_VOD_PATH) {
		BILL_VOD_PATH = bILL_VOD_PATH;
	}
	public String getIS_LIVE_DVR() {
		return IS_LIVE_DVR;
	}
	public void setIS_LIVE_DVR(String iS_LIVE_DVR) {
		IS_LIVE_DVR = iS_LIVE_DVR;
	}
	public String getBILL_START_TIME() {
		return BILL_START_TIME;
	}
	public void setBILL_START_TIME(String bILL_START_TIME) {
		BILL_START_TIME = bILL_START_TIME;
	}
	
	
}
