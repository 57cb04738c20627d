/*
 * Stores eight string properties with getters and setters and no behaviour beyond assignment;
 * every field defaults to "".
 */
package net.dravator.temple.entity;

public class DemandEntity
{
	private String SERVER_DOMAIN = "";
	private String PROG_ATTRIBUTE = "";
	private String PROG_AUTHOR = "";
	/**
	 * CMS_PROGRAM_INFO_CREATE_DATE is plain text, and nothing here parses or validates it.
	 */
	private String CMS_PROGRAM_INFO_CREATE_DATE = "";
	private String PROG_TITLE = "";
	private String CMS_PROGRAM_INFO_PROG_ID = "";
	private String PROG_PART = "";
	private String SHOW_MODULE_TYPE = "";
	public String getPROG_ATTRIBUTE()
	{
		return PROG_ATTRIBUTE;
	}
	public String getSERVER_DOMAIN()
	{
		return SERVER_DOMAIN;
	}
	/**
	 * Setters assign without this. because each parameter name differs from its field only in the
	 * case of the first letter, and Java treats those as distinct names. Renaming a parameter to
	 * exactly match its field would turn the assignment into a self-assignment that leaves the
	 * field at "".
	 */
	public void setSERVER_DOMAIN(String sERVER_DOMAIN)
	{
		SERVER_DOMAIN = sERVER_DOMAIN;
	}
	public void setPROG_ATTRIBUTE(String pROG_ATTRIBUTE)
	{
		PROG_ATTRIBUTE = pROG_ATTRIBUTE;
	}
	public String getPROG_AUTHOR()
	{
		return PROG_AUTHOR;
	}
	public void setPROG_AUTHOR(String pROG_AUTHOR)
	{
		PROG_AUTHOR = pROG_AUTHOR;
	}
	public String getCMS_PROGRAM_INFO_CREATE_DATE()
	{
		return CMS_PROGRAM_INFO_CREATE_DATE;
	}
	public void setCMS_PROGRAM_INFO_CREATE_DATE(String cMS_PROGRAM_INFO_CREATE_DATE)
	{
		CMS_PROGRAM_INFO_CREATE_DATE = cMS_PROGRAM_INFO_CREATE_DATE;
	}
	public String getPROG_TITLE()
	{
		return PROG_TITLE;
	}
	public void setPROG_TITLE(String pROG_TITLE)
	{
		PROG_TITLE = pROG_TITLE;
	}
	public String getCMS_PROGRAM_INFO_PROG_ID()
	{
		return CMS_PROGRAM_INFO_PROG_ID;
	}
	public void setCMS_PROGRAM_INFO_PROG_ID(String cMS_PROGRAM_INFO_PROG_ID)
	{
		CMS_PROGRAM_INFO_PROG_ID = cMS_PROGRAM_INFO_PROG_ID;
	}
	public String getPROG_PART()
	{
		return PROG_PART;
	}
	public void setPROG_PART(String pROG_PART)
	{
		PROG_PART = pROG_PART;
	}
	public String getSHOW_MODULE_TYPE()
	{
		return SHOW_MODULE_TYPE;
	}
	public void setSHOW_MODULE_TYPE(String sHOW_MODULE_TYPE)
	{
		SHOW_MODULE_TYPE = sHOW_MODULE_TYPE;
	}
}
