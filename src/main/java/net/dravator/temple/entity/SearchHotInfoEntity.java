/*
 * Holds a single KEY_WORD String, empty by default, with a getter and setter.
 */
package net.dravator.temple.entity;

public class SearchHotInfoEntity {
	
	
	private String KEY_WORD = "";
	
	public String getKEY_WORD() {
		return KEY_WORD;
	}

	public void setKEY_WORD(String kEY_WORD) {
		KEY_WORD = kEY_WORD;
	}
}
