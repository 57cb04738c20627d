/*
 * Holds four plain string properties, a status string and a list of untyped items, all behind
 * plain accessors.
 */
package net.dravator.temple.entity;

import java.util.List;

public class LeftCircleMainEntity
{
	private String id = "";
	private String claTitle = "";
	private String claImgUrl = "";
	private String claParentId = "";
	/**
	 * status starts as "hide" rather than "", so a fresh instance reports that value until
	 * setStatus changes it.
	 */
	private String status = "hide";


	public String getStatus()
	{
		return status;
	}


	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * itemEntities is null until setItemEntities runs. The getter returns the stored list itself,
	 * so changes made through it show up in this object.
	 */
	private List<Object> itemEntities;


	public List<Object> getItemEntities()
	{
		return itemEntities;
	}


	public void setItemEntities(List<Object> itemEntities)
	{
		this.itemEntities = itemEntities;
	}


	public String getId()
	{
		return id;
	}


	public void setId(String id)
	{
		this.id = id;
	}


	public String getClaTitle()
	{
		return claTitle;
	}


	public void setClaTitle(String claTitle)
	{
		this.claTitle = claTitle;
	}


	public String getClaImgUrl()
	{
		return claImgUrl;
	}


	public void setClaImgUrl(String claImgUrl)
	{
		this.claImgUrl = claImgUrl;
	}


	public String getClaParentId()
	{
		return claParentId;
	}


	public void setClaParentId(String claParentId)
	{
		this.claParentId = claParentId;
	}

}
