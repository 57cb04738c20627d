/*
 * Mutable holder of six String values for one program entry: server domain, title, program id,
 * subtitle, module type and APP_MODILAR_MODILAR_ID. All start as the empty string and have plain
 * accessors.
 */
package net.dravator.temple.entity;

/**
 * 为你推荐栏目实体类
 */
public class VarietyEntity {

	/**
	 * SERVER_DOMAIN is stored on its own, and no URL is assembled in this class.
	 */
	private String SERVER_DOMAIN = "";
	private String PROG_TITLE = "";
	/**
	 * CMS_PROGRAM_INFO_PROG_ID shares its name with a field in VarietyIntroEntity, so the two
	 * objects can be matched on this value.
	 */
	private String CMS_PROGRAM_INFO_PROG_ID = "";
	private String PROG_SUBTITLE = "";
	/**
	 * SHOW_MODULE_TYPE is text, and nothing here limits it to a fixed set of values. An unset
	 * instance reads "".
	 */
	private String SHOW_MODULE_TYPE = "";
	private String APP_MODILAR_MODILAR_ID = "";
	
	
	public String getAPP_MODILAR_MODILAR_ID() {
		return APP_MODILAR_MODILAR_ID;
	}
	public void setAPP_MODILAR_MODILAR_ID(String aPP_MODILAR_MODILAR_ID) {
		APP_MODILAR_MODILAR_ID = aPP_MODILAR_MODILAR_ID;
	}
	public String getSERVER_DOMAIN() {
		return SERVER_DOMAIN;
	}
	public void setSERVER_DOMAIN(String sERVER_DOMAIN) {
		SERVER_DOMAIN = sERVER_DOMAIN;
	}
	public String getPROG_TITLE() {
		return PROG_TITLE;
	}
	public void setPROG_TITLE(String pROG_TITLE) {
		PROG_TITLE = pROG_TITLE;
	}
	public String getCMS_PROGRAM_INFO_PROG_ID() {
		return CMS_PROGRAM_INFO_PROG_ID;
	}
	public void setCMS_PROGRAM_INFO_PROG_ID(String cMS_PROGRAM_INFO_PROG_ID) {
		CMS_PROGRAM_INFO_PROG_ID = cMS_PROGRAM_INFO_PROG_ID;
	}
	public String getPROG_SUBTITLE() {
		return PROG_SUBTITLE;
	}
	public void setPROG_SUBTITLE(String pROG_SUBTITLE) {
		PROG_SUBTITLE = pROG_SUBTITLE;
	}
	public String getSHOW_MODULE_TYPE() {
		return SHOW_MODULE_TYPE;
	}
	public void setSHOW_MODULE_TYPE(String sHOW_MODULE_TYPE) {
		SHOW_MODULE_TYPE = sHOW_MODULE_TYPE;
	}
	 
}
