/*
 * Mutable holder of eight String values for one program's detail: intro, attribute, server domain,
 * author, creation date, title, return code and program id. Each is empty until a setter runs.
 */
package net.dravator.temple.entity;

/**
 * 推荐栏目点击后出现的简介实体类
 */
public class VarietyIntroEntity {

	private String PROG_INTRO = "";
	private String PROG_ATTRIBUTE = "";
	private String SERVER_DOMAIN = "";
	private String PROG_AUTHOR = "";
	/**
	 * CMS_PROGRAM_INFO_CREATE_DATE is raw text, with no parsing or time-zone handling here.
	 */
	private String CMS_PROGRAM_INFO_CREATE_DATE = "";
	private String PROG_TITLE = "";
	/**
	 * RETURN_CODE travels with the program fields, so one instance carries a status value and the
	 * data together. It reads "" when never set.
	 */
	private String RETURN_CODE = "";
	/**
	 * Matches the field of the same name in VarietyEntity, which lets a caller pair an entry with
	 * its detail.
	 */
	private String CMS_PROGRAM_INFO_PROG_ID = "";
	
	
	
	public String getPROG_INTRO() {
		return PROG_INTRO;
	}
	public void setPROG_INTRO(String pROG_INTRO) {
		PROG_INTRO = pROG_INTRO;
	}
	public String getPROG_ATTRIBUTE() {
		return PROG_ATTRIBUTE;
	}
	public void setPROG_ATTRIBUTE(String pROG_ATTRIBUTE) {
		PROG_ATTRIBUTE = pROG_ATTRIBUTE;
	}
	public String getSERVER_DOMAIN() {
		return SERVER_DOMAIN;
	}
	public void setSERVER_DOMAIN(String sERVER_DOMAIN) {
		SERVER_DOMAIN = sERVER_DOMAIN;
	}
	public String getPROG_AUTHOR() {
		return PROG_AUTHOR;
	}
	public void setPROG_AUTHOR(String pROG_AUTHOR) {
		PROG_AUTHOR = pROG_AUTHOR;
	}
	public String getCMS_PROGRAM_INFO_CREATE_DATE() {
		return CMS_PROGRAM_INFO_CREATE_DATE;
	}
	public void setCMS_PROGRAM_INFO_CREATE_DATE(String cMS_PROGRAM_INFO_CREATE_DATE) {
		CMS_PROGRAM_INFO_CREATE_DATE = cMS_PROGRAM_INFO_CREATE_DATE;
	}
	public String getPROG_TITLE() {
		return PROG_TITLE;
	}
	public void setPROG_TITLE(String pROG_TITLE) {
		PROG_TITLE = pROG_TITLE;
	}
	public String getRETURN_CODE() {
		return RETURN_CODE;
	}
	public void setRETURN_CODE(String rETURN_CODE) {
		RETURN_CODE = rETURN_CODE;
	}
	public String getCMS_PROGRAM_INFO_PROG_ID() {
		return CMS_PROGRAM_INFO_PROG_ID;
	}
	public void setCMS_PROGRAM_INFO_PROG_ID(String cMS_PROGRAM_INFO_PROG_ID) {
		CMS_PROGRAM_INFO_PROG_ID = cMS_PROGRAM_INFO_PROG_ID;
	}
	
		 
}
