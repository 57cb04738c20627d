/*
 * Holds one program record as plain strings (intro, attribute, server domain, author, title,
 * creation date, comment count, return code and live stream address) plus an untyped list. Each
 * value is read and written through a getter and setter with no validation or conversion.
 */
package com.example.viewpagergridview;

import java.util.List;

public class CommEntity {
	/**
	 * Every string field starts as the empty string, so its getter returns "" rather than null
	 * until a setter stores another value; setters store null as given.
	 */
	private String PROG_INTRO="";//	节目介绍
	private String PROG_ATTRIBUTE = "";//节目属性
	private String SERVER_DOMAIN = "";//	服务器域名
	private String PROG_AUTHOR = ""; //	节目作者
	private String PROG_TITLE = ""; //节目标题
	/**
	 * Dates and counts are kept as text, so no format or number check happens when they are set.
	 */
	private String CREATE_DATE = "";//	发布时间
	private String ATLAS_COMMENT_COUNT = "";//评论数量
	private String RETURN_CODE = "";//返回码
	private String LIVE_URL ="";//直播流媒体地址
	public String getATLAS_COMMENT_COUNT() {
		return ATLAS_COMMENT_COUNT;
	}

	public void setATLAS_COMMENT_COUNT(String aTLAS_COMMENT_COUNT) {
		ATLAS_COMMENT_COUNT = aTLAS_COMMENT_COUNT;
	}
	public String getPROG_INTRO() {
		return PROG_INTRO;
	}

	public void setPROG_INTRO(String pROG_INTRO) {
		PROG_INTRO = pROG_INTRO;
	}

	public String getPROG_ATTRIBUTE() {
		return PROG_ATTRIBUTE;
	}

	public void setPROG_ATTRIBUTE(String pROG_ATTRIBUTE) {
		PROG_ATTRIBUTE = pROG_ATTRIBUTE;
	}

	public String getSERVER_DOMAIN() {
		return SERVER_DOMAIN;
	}

	public void setSERVER_DOMAIN(String sERVER_DOMAIN) {
		SERVER_DOMAIN = sERVER_DOMAIN;
	}

	public String getPROG_AUTHOR() {
		return PROG_AUTHOR;
	}

	public void setPROG_AUTHOR(String pROG_AUTHOR) {
		PROG_AUTHOR = pROG_AUTHOR;
	}

	public String getPROG_TITLE() {
		return PROG_TITLE;
	}

	public void setPROG_TITLE(String pROG_TITLE) {
		PROG_TITLE = pROG_TITLE;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

	public String getRETURN_CODE() {
		return RETURN_CODE;
	}

	public void setRETURN_CODE(String rETURN_CODE) {
		RETURN_CODE = rETURN_CODE;
	}

	public List<Object> getLIST() {
		return LIST;
	}

	/**
	 * Unlike the string fields, LIST has no initial value, so getLIST returns null until setLIST
	 * is called. The setter stores the reference it is given, so later changes made through the
	 * caller's list show up here.
	 */
	private List<Object> LIST;
	/**
	 * @return the lIVE_URL
	 */
	public String getLIVE_URL() {
		return LIVE_URL;
	}

	/**
	 * @param lIVE_URL the lIVE_URL to set
	 */
	public void setLIVE_URL(String lIVE_URL) {
		LIVE_URL = lIVE_URL;
	}

	public void setLIST(List<Object> lIST) {
		LIST = lIST;
	}
	
	
}
