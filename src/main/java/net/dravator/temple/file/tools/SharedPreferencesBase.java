/*
 * Wraps one private preferences file with typed save and load helpers. getInstance must be called
 * before any other method. On its first call it opens the file and creates one editor, and later
 * calls reuse both. Each save puts one value and commits it at once, so the write reaches storage
 * before the method returns.
 */
package net.dravator.temple.file.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesBase {
	 public final static String SHARE_XML_NAME = "temple_share_xml";
	 private static SharedPreferences sharedPreferences;
	 /**
	  * Every save call shares this one editor. A commit therefore also writes any value that was
	  * put but not yet committed.
	  */
	 private static SharedPreferences.Editor sharedEdit;
	 private static SharedPreferencesBase  baseSharedPreferences; 
	 private SharedPreferencesBase() {
		
	 }
	
	 /**
	  * The context is used only on the first call; later calls return the cached instance whatever
	  * context they are given.
	  */
	 public static SharedPreferencesBase getInstance(Context context){
		 if(baseSharedPreferences == null){
			 baseSharedPreferences = new SharedPreferencesBase();
			 sharedPreferences = context.getSharedPreferences(SHARE_XML_NAME, Context.MODE_PRIVATE);
			 sharedEdit = sharedPreferences.edit();
		 }
			return baseSharedPreferences;
		 
	 }                         
	 
	 public void saveParams(String paramKey,int paramValue){
		 
		 sharedEdit.putInt(paramKey, paramValue);
		 sharedEdit.commit();
	 }
	 public void saveParams(String paramKey,String paramValue){
		 sharedEdit.putString(paramKey, paramValue);
		 sharedEdit.commit();
	 }
	 public void saveParams(String paramKey,boolean paramValue){
		 
		 sharedEdit.putBoolean(paramKey, paramValue);
		 sharedEdit.commit();
	 }                         

	 /**
	  * The Long is unboxed for putLong, so passing null throws NullPointerException.
	  */
	 public void saveParams(String paramKey,Long paramValue){
		 
		 sharedEdit.putLong(paramKey, paramValue);
		 sharedEdit.commit();
	 }

	 public String getStrParams(String paramKey){
		 
		 return sharedPreferences.getString(paramKey, "");
	 }
	 /**
	  * Unlike the one-argument getter, this one catches read failures, such as a key holding a
	  * non-string value, and returns "" rather than the given default.
	  */
	 public String getStrParams(String paramKey,String defalutVal){
	        String tmpStr = "";
	        try {
	            tmpStr = sharedPreferences.getString(paramKey, defalutVal);
	        } catch (Exception ex) {
	            tmpStr = "";
	        }
	        return tmpStr;
	    }
	 
	 public int getIntParams(String paramKey){
		 // A missing key reads as -1, so a stored -1 cannot be told apart from an absent key.
		 return sharedPreferences.getInt(paramKey, -1);
	 } 
	 public int getIntParams(String paramKey,int defalutVal){
		 return sharedPreferences.getInt(paramKey, defalutVal);
	 } 
	 public boolean getBooleanParams(String paramKey){
		return sharedPreferences.getBoolean(paramKey, false); 
	 }
	 public boolean getBooleanParams(String paramKey,boolean defalutVal){
		return sharedPreferences.getBoolean(paramKey, defalutVal); 
	 }                         
	 
                              
	 public Long getLongParams(String paramKey){
		 // A missing key reads as 0, boxed into a Long.
		 return sharedPreferences.getLong(paramKey, 0);
	 }
	 
	 public Long getLongParams(String paramKey,Long defalutVal){
		 // The default is unboxed, so a null default throws NullPointerException.
		 return sharedPreferences.getLong(paramKey, defalutVal);
	 }
}
