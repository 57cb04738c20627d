/*
 * Pairs a RETURN_CODE String (default "") with a WEATHER list that starts null. getWEATHER returns
 * the stored list itself, so changes made through it show in this object.
 */
package net.dravator.temple.entity;

import java.util.List;

public class WearthEntity {
	private String RETURN_CODE = "";
	private List<Object> WEATHER ;

	public List<Object> getWEATHER() {
		return WEATHER;
	}

	public void setWEATHER(List<Object> wEATHER) {
		WEATHER = wEATHER;
	}

	public String getRETURN_CODE() {
		return RETURN_CODE;
	}

	public void setRETURN_CODE(String rETURN_CODE) {
		RETURN_CODE = rETURN_CODE;
	}

	
	

}
