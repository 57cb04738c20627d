/*
 * Holds one record of eleven string properties, each with a plain getter and setter and no logic
 * between them. Every field starts as an empty string, so a fresh instance returns "" rather than
 * null from each getter until a setter is given null.
 */
package net.dravator.temple.entity;

public class AtlasEntity
{
	private String id = "";
	private String newTitle = "";
	private String releaseDate = "";
	private String comments = "";
	private String shortUrl = "";
	/**
	 * newHasImg and newHasVod are kept as text. Nothing here converts or checks them, so callers
	 * compare the string values themselves.
	 */
	private String newHasImg = "";
	private String newImgUrl = "";
	private String newHasVod = "";
	private String newVodUrl = "";
	private String newType = "";
	/**
	 * newImgNum is also a string, so any count arithmetic needs the caller to parse it and to
	 * handle the "" default first.
	 */
	private String newImgNum = "";

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getNewTitle()
	{
		return newTitle;
	}

	public void setNewTitle(String newTitle)
	{
		this.newTitle = newTitle;
	}

	public String getReleaseDate()
	{
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate)
	{
		this.releaseDate = releaseDate;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getShortUrl()
	{
		return shortUrl;
	}

	public void setShortUrl(String shortUrl)
	{
		this.shortUrl = shortUrl;
	}

	public String getNewHasImg()
	{
		return newHasImg;
	}

	public void setNewHasImg(String newHasImg)
	{
		this.newHasImg = newHasImg;
	}

	public String getNewImgUrl()
	{
		return newImgUrl;
	}

	public void setNewImgUrl(String newImgUrl)
	{
		this.newImgUrl = newImgUrl;
	}

	public String getNewHasVod()
	{
		return newHasVod;
	}

	public void setNewHasVod(String newHasVod)
	{
		this.newHasVod = newHasVod;
	}

	public String getNewVodUrl()
	{
		return newVodUrl;
	}

	public void setNewVodUrl(String newVodUrl)
	{
		this.newVodUrl = newVodUrl;
	}

	public String getNewType()
	{
		return newType;
	}

	public void setNewType(String newType)
	{
		this.newType = newType;
	}

	public String getNewImgNum()
	{
		return newImgNum;
	}

	public void setNewImgNum(String newImgNum)
	{
		this.newImgNum = newImgNum;
	}

}
