/*
 * Wraps a single string, VIDEO_URL, which defaults to "" and is set or read without any checks.
 */
package net.dravator.temple.entity;

/**
 * 点播
 * 
 */
public class DemandProgramItemEntity
{
	private String VIDEO_URL = "";

	public String getVIDEO_URL()
	{
		return VIDEO_URL;
	}

	public void setVIDEO_URL(String vIDEO_URL)
	{
		VIDEO_URL = vIDEO_URL;
	}

}
