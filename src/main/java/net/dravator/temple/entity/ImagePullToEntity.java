/*
 * Holds five string properties with plain accessors, each defaulting to "".
 */
package net.dravator.temple.entity;

/**
 * 图集拉伸图片实体
 * 
 */
public class ImagePullToEntity
{
	private String SERVER_DOMAIN = "";
	/**
	 * WEIGHT and HEIGHT are stored as text, so any size arithmetic needs the caller to parse them
	 * and handle "" first. Integer.parseInt("") throws NumberFormatException.
	 */
	private String WEIGHT = "";
	private String HEIGHT = "";
	private String ATLAS_NAME = "";
	private String ATLAS_ID = "";
	public String getSERVER_DOMAIN()
	{
		return SERVER_DOMAIN;
	}
	public void setSERVER_DOMAIN(String sERVER_DOMAIN)
	{
		SERVER_DOMAIN = sERVER_DOMAIN;
	}
	public String getWEIGHT()
	{
		return WEIGHT;
	}
	public void setWEIGHT(String wEIGHT)
	{
		WEIGHT = wEIGHT;
	}
	public String getHEIGHT()
	{
		return HEIGHT;
	}
	public void setHEIGHT(String hEIGHT)
	{
		HEIGHT = hEIGHT;
	}
	public String getATLAS_NAME()
	{
		return ATLAS_NAME;
	}
	public void setATLAS_NAME(String aTLAS_NAME)
	{
		ATLAS_NAME = aTLAS_NAME;
	}
	public String getATLAS_ID()
	{
		return ATLAS_ID;
	}
	public void setATLAS_ID(String aTLAS_ID)
	{
		ATLAS_ID = aTLAS_ID;
	}
	
}
