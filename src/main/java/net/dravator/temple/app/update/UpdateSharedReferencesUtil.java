/*
 * Typed get and put helpers over one private preferences file named update_apk_xml. The first
 * getInstance call opens the file and one editor, both kept in static fields and reused by every
 * later call. Each save puts one value and commits immediately.
 */
package net.dravator.temple.app.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取SharedPreferences
 */
public class UpdateSharedReferencesUtil {
	public static final String SHARE_XML_NAME = "update_apk_xml";

	private static UpdateSharedReferencesUtil baseSharedPreferences;

	private static SharedPreferences sharedPreferences;

	private static SharedPreferences.Editor sharedEdit;

	private UpdateSharedReferencesUtil() {
	}

	/**
	 * 获取实例
	 */
	public static UpdateSharedReferencesUtil getInstance(Context context) {
		// Later contexts are ignored; only the first one opens the file.
		if (baseSharedPreferences == null) {
			baseSharedPreferences = new UpdateSharedReferencesUtil();
			sharedPreferences = context.getSharedPreferences(SHARE_XML_NAME,
					Context.MODE_PRIVATE);
			sharedEdit = sharedPreferences.edit();
		}
		return baseSharedPreferences;
	}

	/**
	 * 保存int型参数
	 */
	public void saveParams(String key, int value) {
		sharedEdit.putInt(key, value);
		// commit writes to disk synchronously on the calling thread.
		sharedEdit.commit();
	}

	/**
	 * 保存string型参数
	 */
	public void saveParams(String key, String value) {
		sharedEdit.putString(key, value);
		sharedEdit.commit();
	}

	/**
	 * 保存boolean型参数
	 */
	public void saveParams(String key, boolean value) {
		sharedEdit.putBoolean(key, value);
		sharedEdit.commit();
	}

	/**
	 * 保存Long型参数
	 */
	public void saveParams(String key, Long value) {
		sharedEdit.putLong(key, value);
		sharedEdit.commit();
	}
	
	/**
	 * 清除sharedPreferences参数
	 */
	public void clear(){
		// Removes every key in this file, including the ignored version code.
		sharedEdit.clear();
		sharedEdit.commit();
	}
	/**
	 * 获取String 参数
	 */
	public String getStrParams(String key) {
		return sharedPreferences.getString(key, "");
	}
	
	/**
	 * 获取 String 参数
	 */
	public String getStrParams(String key, String defalutVal) {
		return sharedPreferences.getString(key, defalutVal);
	}
	/**
	 * 获取int 参数
	 */
	public int getIntParams(String key) {
		// Defaults differ by overload: -1 here, while the two-argument form takes the caller's
		// value; UpdateSharePreferencesImpl passes 0.
		return sharedPreferences.getInt(key, -1);
	}
	
	/**
	 * 获取 int 参数
	 */
	public int getIntParams(String key, int defalutVal) {
		return sharedPreferences.getInt(key, defalutVal);
	}
	
	/**
	 * 获取 Boolean 参数
	 */
	public boolean getBooleanParams(String key){
		return  sharedPreferences.getBoolean(key, false);
	}
	
	/**
	 * 获取 Boolean 参数
	 */
	public boolean getBooleanParams(String key, boolean defalutVal){
		return  sharedPreferences.getBoolean(key, defalutVal);
	}
	/**
	 * 获取long 参数
	 */
	public Long getLongParams(String key) {
		// A missing key reads as 0, autoboxed to Long.
		return sharedPreferences.getLong(key, 0);
	}
	
	/**
	 * 获取 long 参数
	 */
	public Long getLongParams(String key, Long defalutVal) {
		return sharedPreferences.getLong(key, defalutVal);
	}
}
