/*
 * Holds one list row as four strings and an int resource id, starting as empty strings and zero. A
 * getter returns null only if a setter stored null.
 */
package net.dravator.temple.entity;

public class WearthListEntity {
	
	
	private String weekday = "";
	private String wearth_du = "";
	private String wearth_info = "";
	/**
	 * Stays 0 until a caller sets a resource id. Nothing here checks the value; it is stored and
	 * returned as given.
	 */
	private int imgResoursId = 0;
	private String current_du = "";
	public String getCurrent_du() {
		return current_du;
	}
	public void setCurrent_du(String current_du) {
		this.current_du = current_du;
	}
	public int getImgResoursId() {
		return imgResoursId;
	}
	public void setImgResoursId(int imgResoursId) {
		this.imgResoursId = imgResoursId;
	}
	public String getWearth_info() {
		return wearth_info;
	}
	public void setWearth_info(String wearth_info) {
		this.wearth_info = wearth_info;
	}
	public String getWeekday() {
		return weekday;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
	public String getWearth_du() {
		return wearth_du;
	}
	public void setWearth_du(String wearth_du) {
		this.wearth_du = wearth_du;
	}

}
