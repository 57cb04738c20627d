/*
 * Pairs a string, aps, with a PushDetailEntity reference through plain accessors.
 */
package net.dravator.temple.entity;

public class GeXinPushEntity
{
	private String aps = "";
	/**
	 * Unlike aps, this field starts as null, so getPushDetailEntity returns null until the setter
	 * is called.
	 */
	private PushDetailEntity pushDetailEntity = null;

	public String getAps()
	{
		return aps;
	}

	public void setAps(String aps)
	{
		this.aps = aps;
	}

	public PushDetailEntity getPushDetailEntity()
	{
		return pushDetailEntity;
	}

	public void setPushDetailEntity(PushDetailEntity pushDetailEntity)
	{
		this.pushDetailEntity = pushDetailEntity;
	}

}
