/*
 * Stores nine string properties behind getters and setters that only assign and return. Every
 * default is "", so unset values read as empty rather than null.
 */
package net.dravator.temple.entity;

/**
 * 动态列表的实体
 * 
 */
public class DynamicListEntity
{
	private String id = "";
	private String createUser = "";
	private String uiAccount = "";
	private String uiNick = "";
	private String uiHeadImg = "";
	/**
	 * udContent is stored exactly as given, with no trimming, length limit or escaping.
	 */
	private String udContent="";
	/**
	 * createDate is kept as text and is never parsed here.
	 */
	private String createDate = "";
	/**
	 * udType and udProgId are free text with no allowed values enforced, so any check on them
	 * belongs to the code reading this object.
	 */
	private String udType = "";
	private String udProgId = "";

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCreateUser()
	{
		return createUser;
	}

	public void setCreateUser(String createUser)
	{
		this.createUser = createUser;
	}

	public String getUiAccount()
	{
		return uiAccount;
	}

	public void setUiAccount(String uiAccount)
	{
		this.uiAccount = uiAccount;
	}

	public String getUiNick()
	{
		return uiNick;
	}

	public void setUiNick(String uiNick)
	{
		this.uiNick = uiNick;
	}

	public String getUiHeadImg()
	{
		return uiHeadImg;
	}

	public void setUiHeadImg(String uiHeadImg)
	{
		this.uiHeadImg = uiHeadImg;
	}

	public String getUdContent()
	{
		return udContent;
	}

	public void setUdContent(String udContent)
	{
		this.udContent = udContent;
	}

	public String getCreateDate()
	{
		return createDate;
	}

	public void setCreateDate(String createDate)
	{
		this.createDate = createDate;
	}

	public String getUdType()
	{
		return udType;
	}

	public void setUdType(String udType)
	{
		this.udType = udType;
	}

	public String getUdProgId()
	{
		return udProgId;
	}

	public void setUdProgId(String udProgId)
	{
		this.udProgId = udProgId;
	}

}
