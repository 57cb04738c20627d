/*
 * Holds six string properties, all defaulting to "", with getters and setters that assign and
 * return without checks.
 */
package net.dravator.temple.entity;

/**
 * 直播
 * 
 */
public class LiveEntity
{
	private String SERVER_DOMAIN = "";
	private String LINKED_DATA_ID = "";
	private String LIVE_SHOW_NAME = "";
	private String LINKED_TITLE = "";
	private String NEXT_SHOW_NAME = "";
	/**
	 * LIVE_URL is stored as given. No URL parsing or check happens here, so an unset value reaches
	 * callers as "".
	 */
	private String LIVE_URL = "";

	public String getSERVER_DOMAIN()
	{
		return SERVER_DOMAIN;
	}

	/**
	 * The unqualified assignment reaches the field because the parameter name differs from it in
	 * the case of its first letter.
	 */
	public void setSERVER_DOMAIN(String sERVER_DOMAIN)
	{
		SERVER_DOMAIN = sERVER_DOMAIN;
	}

	public String getLINKED_DATA_ID()
	{
		return LINKED_DATA_ID;
	}

	public void setLINKED_DATA_ID(String lINKED_DATA_ID)
	{
		LINKED_DATA_ID = lINKED_DATA_ID;
	}

	public String getLIVE_SHOW_NAME()
	{
		return LIVE_SHOW_NAME;
	}

	public void setLIVE_SHOW_NAME(String lIVE_SHOW_NAME)
	{
		LIVE_SHOW_NAME = lIVE_SHOW_NAME;
	}

	public String getLINKED_TITLE()
	{
		return LINKED_TITLE;
	}

	public void setLINKED_TITLE(String lINKED_TITLE)
	{
		LINKED_TITLE = lINKED_TITLE;
	}

	public String getNEXT_SHOW_NAME()
	{
		return NEXT_SHOW_NAME;
	}

	public void setNEXT_SHOW_NAME(String nEXT_SHOW_NAME)
	{
		NEXT_SHOW_NAME = nEXT_SHOW_NAME;
	}

	public String getLIVE_URL()
	{
		return LIVE_URL;
	}

	public void setLIVE_URL(String lIVE_URL)
	{
		LIVE_URL = lIVE_URL;
	}

}
