/*
 * Carries eleven string properties through plain getters and setters that store and return values
 * unchanged. All fields default to "", so an unset property reads as empty text, not null.
 */
package net.dravator.temple.entity;

public class BoKeChildEntity
{
	private String id = "";
	/**
	 * createDate is a string, not a date type. No parsing or format check happens here, so
	 * ordering or comparing dates is left to callers.
	 */
	private String createDate = "";
	private String createUser = "";
	private String uiAccount = "";
	private String uiNick = "";
	private String uiHeadimg = "";
	private String casRecommend = "";
	private String casTitle = "";
	private String casContent = "";
	/**
	 * casClicks holds its value as text. Callers must parse it and treat the default "" as a case
	 * that Integer.parseInt would reject.
	 */
	private String casClicks = "";
	private String casImgUrl = "";


	public String getId()
	{
		return id;
	}


	public void setId(String id)
	{
		this.id = id;
	}


	public String getCreateDate()
	{
		return createDate;
	}


	public void setCreateDate(String createDate)
	{
		this.createDate = createDate;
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


	public String getUiHeadimg()
	{
		return uiHeadimg;
	}


	public void setUiHeadimg(String uiHeadimg)
	{
		this.uiHeadimg = uiHeadimg;
	}


	public String getCasRecommend()
	{
		return casRecommend;
	}


	public void setCasRecommend(String casRecommend)
	{
		this.casRecommend = casRecommend;
	}


	public String getCasTitle()
	{
		return casTitle;
	}


	public void setCasTitle(String casTitle)
	{
		this.casTitle = casTitle;
	}


	public String getCasContent()
	{
		return casContent;
	}


	public void setCasContent(String casContent)
	{
		this.casContent = casContent;
	}


	public String getCasClicks()
	{
		return casClicks;
	}


	public void setCasClicks(String casClicks)
	{
		this.casClicks = casClicks;
	}


	public String getCasImgUrl()
	{
		return casImgUrl;
	}


	/**
	 * The setter accepts null, which then replaces the "" default and reaches whoever calls
	 * getCasImgUrl.
	 */
	public void setCasImgUrl(String casImgUrl)
	{
		this.casImgUrl = casImgUrl;
	}

}
