/*
 * Mutable holder of five String values (version intro, version URL, return code, APP_UPDATE and
 * grade URL), all empty until set.
 */
package net.dravator.temple.entity;

public class UpdateEntity {
	private String APP_VER_INTRO="";
	private String APP_VER_URL = "";
	private String RETURN_CODE = "";
	/**
	 * APP_UPDATE is kept as text, so any yes/no decision on it means comparing strings. An unset
	 * instance reads "".
	 */
	private String APP_UPDATE = "";
	private String APP_GRADE_URL = "";
	
	public String getAPP_VER_INTRO() {
		return APP_VER_INTRO;
	}
	public void setAPP_VER_INTRO(String aPP_VER_INTRO) {
		APP_VER_INTRO = aPP_VER_INTRO;
	}
	public String getAPP_VER_URL() {
		return APP_VER_URL;
	}
	public void setAPP_VER_URL(String aPP_VER_URL) {
		APP_VER_URL = aPP_VER_URL;
	}
	public String getRETURN_CODE() {
		return RETURN_CODE;
	}
	public void setRETURN_CODE(String rETURN_CODE) {
		RETURN_CODE = rETURN_CODE;
	}
	public String getAPP_UPDATE() {
		return APP_UPDATE;
	}
	public void setAPP_UPDATE(String aPP_UPDATE) {
		APP_UPDATE = aPP_UPDATE;
	}
	public String getAPP_GRADE_URL() {
		return APP_GRADE_URL;
	}
	public void setAPP_GRADE_URL(String aPP_GRADE_URL) {
		APP_GRADE_URL = aPP_GRADE_URL;
	}
}
