/*
 * Holds six string properties, each defaulting to "" and exposed through assign-and-return
 * accessors with no checks.
 */
package net.dravator.temple.entity;

/**
 * 点播栏目内容实体
 * 
 */
public class DemandNewsEntity
{
	private String SERVER_DOMAIN = "";
	private String CMS_PROGRAM_INFO_CREATE_DATE = "";
	private String PROG_TITLE = "";
	private String CMS_PROGRAM_INFO_PROG_ID = "";
	private String PROG_PART = "";
	/**
	 * VIDEO_URL is declared last, but its accessors come first. It is stored as given, so an empty
	 * or malformed URL passes through unchanged.
	 */
	private String VIDEO_URL = "";
	
	public String getVIDEO_URL()
	{
		return VIDEO_URL;
	}
	/**
	 * As in the other setters, the lowercase-first parameter name is what lets the unqualified
	 * assignment reach the field.
	 */
	public void setVIDEO_URL(String vIDEO_URL)
	{
		VIDEO_URL = vIDEO_URL;
	}
	public String getSERVER_DOMAIN()
	{
		return SERVER_DOMAIN;
	}
	public void setSERVER_DOMAIN(String sERVER_DOMAIN)
	{
		SERVER_DOMAIN = sERVER_DOMAIN;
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
}
