/*
 * Holds nine string properties plus a list of untyped entries, LIST, through accessors that only
 * assign and return. The strings default to "", while LIST stays null until setLIST is called.
 */
package net.dravator.temple.entity;

import java.util.List;

/**
 * 子栏目列表类型数据
 * 
 */
public class ListCommEntity
{
	private String PROG_INTRO = "";
	private String PROG_ATTRIBUTE = "";
	private String SERVER_DOMAIN = "";
	private String PROG_AUTHOR = "";
	private String PROG_TITLE = "";
	private String CREATE_DATE = "";
	private String ATLAS_COMMENT_COUNT = "";
	/**
	 * RETURN_CODE is kept as text. This class does not interpret it, so success or failure checks
	 * are done by whoever reads it.
	 */
	private String RETURN_CODE = "";
	private String LIVE_URL = "";
	/**
	 * LIST is declared as List<Object>, so readers must cast each entry and cannot rely on a
	 * single element type.
	 */
	private List<Object> LIST;

	public String getATLAS_COMMENT_COUNT()
	{
		return ATLAS_COMMENT_COUNT;
	}

	public void setATLAS_COMMENT_COUNT(String aTLAS_COMMENT_COUNT)
	{
		ATLAS_COMMENT_COUNT = aTLAS_COMMENT_COUNT;
	}

	public String getPROG_INTRO()
	{
		return PROG_INTRO;
	}

	public void setPROG_INTRO(String pROG_INTRO)
	{
		PROG_INTRO = pROG_INTRO;
	}

	public String getPROG_ATTRIBUTE()
	{
		return PROG_ATTRIBUTE;
	}

	public void setPROG_ATTRIBUTE(String pROG_ATTRIBUTE)
	{
		PROG_ATTRIBUTE = pROG_ATTRIBUTE;
	}

	public String getSERVER_DOMAIN()
	{
		return SERVER_DOMAIN;
	}

	public void setSERVER_DOMAIN(String sERVER_DOMAIN)
	{
		SERVER_DOMAIN = sERVER_DOMAIN;
	}

	public String getPROG_AUTHOR()
	{
		return PROG_AUTHOR;
	}

	public void setPROG_AUTHOR(String pROG_AUTHOR)
	{
		PROG_AUTHOR = pROG_AUTHOR;
	}

	public String getPROG_TITLE()
	{
		return PROG_TITLE;
	}

	public void setPROG_TITLE(String pROG_TITLE)
	{
		PROG_TITLE = pROG_TITLE;
	}

	public String getCREATE_DATE()
	{
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE)
	{
		CREATE_DATE = cREATE_DATE;
	}

	public String getRETURN_CODE()
	{
		return RETURN_CODE;
	}

	public void setRETURN_CODE(String rETURN_CODE)
	{
		RETURN_CODE = rETURN_CODE;
	}

	public List<Object> getLIST()
	{
		return LIST;
	}

	public String getLIVE_URL()
	{
		return LIVE_URL;
	}

	public void setLIVE_URL(String lIVE_URL)
	{
		LIVE_URL = lIVE_URL;
	}

	/**
	 * The setter keeps the caller's list reference, so later changes to that list are visible
	 * through getLIST.
	 */
	public void setLIST(List<Object> lIST)
	{
		LIST = lIST;
	}

}
