/*
 * Provides named read and write helpers for app settings and user details. Each one calls the
 * shared SharedPreferencesBase instance with a key from SharedPreferencesKey. Most values,
 * including the push and guide flags, are stored as strings. The getters supply defaults, so
 * callers get "0" or "" rather than null for absent keys. Upload values use a key chosen by the
 * caller, and the request interval is the only value stored as a long.
 */
package net.dravator.temple.file.tools;

import android.content.Context;
import android.text.TextUtils;

public class SharedPreferencesDao {
	
	public static void savePushStatus(Context context,String status){
		
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.NAME_PUSH_TRUE_ONOROFF_KEY, status);
	}
	public static String getPushStatus(Context context ){
		// An absent push setting reads as "0". The stored text is returned as is, so callers must
		// compare it themselves.
		return SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.NAME_PUSH_TRUE_ONOROFF_KEY, "0");
	}
	public static void saveNewbieguide(Context context,String status){
		
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.NEWBIE_GUIDE_KEY, status);
	}
	public static boolean getNewbieguide(Context context ){
		String info =  SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.NEWBIE_GUIDE_KEY, "0");
		// Only the exact string "1" counts as done; any other stored value, or none, returns
		// false.
		return "1".equals(info);
				
	}
	/**
	 *
		保存报料Email
	 * @param context
	 * @param text
	 */
	public static void saveBaoliaoInput(Context context,String text){
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.BAOLIAO_EMAIL_OO_KEY, text);
		
	}
	public static String getBaoliaoInput(Context context){
		return 		SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.BAOLIAO_EMAIL_OO_KEY, "");
	}
	public static boolean hasNeedInput(Context context ){
		// Returns true when no text has been saved or an empty string was saved.
		return TextUtils.isEmpty(getBaoliaoInput(context));
	}
	/**
	 * 关于用户账号等存储本地缓存
	 * @param context
	 */
	public static String getUserId(Context context){
		String UID = SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.USER_ID, "");
		// An absent or empty user id is reported as "0". The nickname, head image and password
		// getters return "" instead.
		if(TextUtils.isEmpty(UID)){
			UID = "0";
		}
		return  UID;
	}
	public static String getUserNickName(Context context){
		
		return SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.USER_NICKNAME, "");
	}
	/**
	 * 用户头像地址
	 * @param context
	 * @return
	 */
	public static String getUserHeadImg(Context context){
		
		return SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.USER_USER_HEAD_URL, "");
	}
	public static void saveUserHeadImg(Context context,String headimg){
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_USER_HEAD_URL, headimg);
		
	}
	public static String getUserPwd(Context context){
		
		return SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.USER_PWD, "");
	}
	public static void saveUsePwd(Context context,String pwd){
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_PWD, pwd);
		
	}
	public static void saveUserId(Context context,String uid){
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_ID, uid);
	}
	public static void saveUserNickName(Context context,String nickname){
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.USER_NICKNAME, nickname);
	}
	
	public static void saveNewVersionStatus(Context context,String verstatus){
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.HAVE_NEW_VERSION, verstatus);
	}
	public static String getNewVersionStatus(Context context){
		 return SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.HAVE_NEW_VERSION, "");
	}
	/**
	 * The caller supplies the key, so a value can be read back only with the key it was saved
	 * under, such as one of the upload constants in SharedPreferencesKey.
	 */
	public static String getUpLoadValues(Context context,String Upload_Key){
		return	SharedPreferencesBase.getInstance(context).getStrParams(Upload_Key, "");
	}
	public static void saveUploadValues(Context context,String values,String Upload_Key){
		SharedPreferencesBase.getInstance(context).saveParams(Upload_Key, values);
	}
	/**
	 * 获取FTP重新请求时间长度
	 * @param context
	 * @return
	 */
	public static long getFTPRequestTime(Context context){
		// Uses the one-argument Long getter, so an absent interval comes back as 0 and is unboxed
		// to long.
		return SharedPreferencesBase.getInstance(context).getLongParams(SharedPreferencesKey.FTPREQURES_TIMELONG);
	}
	/**
	 * 保存FTP重新请求时间长度
	 * @param context
	 * @param values
	 */
	public static void saveFTPRequestTime(Context context,long values){
		// The long is boxed to Long, which selects the saveParams overload that stores it with
		// putLong.
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.FTPREQURES_TIMELONG, values);
	}
	
	
	
	
	
	
}
