/*
 * Names the keys under which SharedPreferencesDao stores settings and user data in the preferences
 * file. Changing a value here leaves data already saved under the old key unreachable.
 */
package net.dravator.temple.file.tools;

public interface SharedPreferencesKey {
	/**
	 * 存储是否开启推送
	 */
	public final static String NAME_PUSH_TRUE_ONOROFF_KEY="push_true_on_off";
	/**
	 * 存储是否已经引导
	 */
	public final static String NEWBIE_GUIDE_KEY="newbie_guide_key";
	
	/**
	 * 存储报料用户填写的email
	 */
	public final static String BAOLIAO_EMAIL_OO_KEY="baoliao_input_emial";
	/**扫码用户ID*/
	public final static String USER_ID = "user_id";
	/**用户昵称*/
	public final static String USER_NICKNAME = "user_nickname";
	/**用户头像*/
	public final static String USER_USER_HEAD_URL = "head_url";
	/**用户用户密码*/
	public final static String USER_PWD = "user_pwd";
	/**
	 * Holds the new-version status as free text, read back as "" when never saved.
	 */
	public final static String HAVE_NEW_VERSION = "new_ver";
	public final static String FTPREQURES_TIMELONG = "request_time";//上次ftp请求针对通知广播,间隔多久进行重新请求的存储Flag
	/**上传内容对应的Key*/
	public final static String UPLOAD_PAIKE_50001 = "50001"; 
	public final static String UPLOAD_BOKE_50002 = "50002"; 
	public final static String UPLOAD_HELP_50003 = "50003"; 
	public final static String UULOAD_HEAD_50004 = "50004"; 
	
	
	
}
