/*
 * Holds four string properties with plain accessors; each starts as "" and is stored unchanged.
 */
package net.dravator.temple.entity;

/**
 * 点播子栏目分页数据
 */
public class DemandProgramListItemEntity
{
	private String VIDEO_URL = "";
	/**
	 * PUBLISH_DATE_STR and PUBLISH_DATE are independent strings. Setting one never updates the
	 * other, so a caller that fills only one leaves the other at "".
	 */
	private String PUBLISH_DATE_STR = "";
	private String VOD_TITLE = "";
	private String PUBLISH_DATE = "";

	public String getVIDEO_URL()
	{
		return VIDEO_URL;
	}

	public void setVIDEO_URL(String vIDEO_URL)
	{
		VIDEO_URL = vIDEO_URL;
	}

	public String getPUBLISH_DATE_STR()
	{
		return PUBLISH_DATE_STR;
	}

	public void setPUBLISH_DATE_STR(String pUBLISH_DATE_STR)
	{
		PUBLISH_DATE_STR = pUBLISH_DATE_STR;
	}

	public String getVOD_TITLE()
	{
		return VOD_TITLE;
	}

	public void setVOD_TITLE(String vOD_TITLE)
	{
		VOD_TITLE = vOD_TITLE;
	}

	public String getPUBLISH_DATE()
	{
		return PUBLISH_DATE;
	}

	public void setPUBLISH_DATE(String pUBLISH_DATE)
	{
		PUBLISH_DATE = pUBLISH_DATE;
	}

}
