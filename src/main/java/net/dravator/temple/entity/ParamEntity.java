/*
 * Gathers device and app details into one object: model and OS release from Build, IMEI and IMSI
 * from PhoneIMEI, and version values from this package's PackageInfo. The static mContext is
 * shared by all instances and must be set before construction, because both the field initializers
 * and the constructor read it. getInstent sets mContext, then builds a new object. The separate
 * static paramEntity slot is filled only through setParamEntity; getInstent leaves it unchanged.
 */
package net.dravator.temple.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import net.dravator.temple.communits.PhoneIMEI;

public class ParamEntity {
	public static Context mContext;
	static ParamEntity paramEntity;
	private String strSys = Build.MODEL;
	private String strOs = Build.VERSION.RELEASE;
	private String strUid ="";
	/**
	 * Field initializers run before the constructor body and read the static mContext, so a bare
	 * new ParamEntity() uses whatever context was stored last. TextUtils.isEmpty is true for null
	 * or "", so a null result becomes "". PhoneIMEI is called twice for each of these two fields.
	 */
	private String strImei =  (TextUtils.isEmpty(PhoneIMEI.getPhoneIMEI(mContext))?"":PhoneIMEI.getPhoneIMEI(mContext));
	private String strImsi =   (TextUtils.isEmpty(PhoneIMEI.getPhoneIMSI(mContext))?"":PhoneIMEI.getPhoneIMSI(mContext));
	private String strCurrVer;
	private String strVerName;
	private String strVerCode;
	private String strSid;
	private String strDeviceToken;
	private String channelid;
	/**
	 * Returns a fresh instance on every call, with nothing cached. The given context replaces the
	 * shared one for all later constructions.
	 */
	public static ParamEntity getInstent(Context context){
		mContext = context;
		return new ParamEntity();
	}
	
	
	public String getChannelid() {
		return channelid;
	}


	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}


	public static ParamEntity getParamEntity() {
		return paramEntity;
	}

	public static void setParamEntity(ParamEntity paramEntity) {
		ParamEntity.paramEntity = paramEntity;
	}

	public String getStrSys() {
		return strSys;
	}

	public void setStrSys(String strSys) {
		this.strSys = strSys;
	}

	public String getStrOs() {
		return strOs;
	}

	public void setStrOs(String strOs) {
		this.strOs = strOs;
	}

	public String getStrUid() {
		return strUid;
	}

	public void setStrUid(String strUid) {
		this.strUid = strUid;
	}

	public String getStrImei() {
		return strImei;
	}

	public void setStrImei(String strImei) {
		this.strImei = strImei;
	}

	public String getStrImsi() {
		return strImsi;
	}

	public void setStrImsi(String strImsi) {
		this.strImsi = strImsi;
	}

	public String getStrCurrVer() {
		return strCurrVer;
	}

	public void setStrCurrVer(String strCurrVer) {
		this.strCurrVer = strCurrVer;
	}

	public String getStrVerName() {
		return strVerName;
	}

	public void setStrVerName(String strVerName) {
		this.strVerName = strVerName;
	}

	public String getStrVerCode() {
		return strVerCode;
	}

	public void setStrVerCode(String strVerCode) {
		this.strVerCode = strVerCode;
	}

	public String getStrSid() {
		return strSid;
	}

	public void setStrSid(String strSid) {
		this.strSid = strSid;
	}

	public String getStrDeviceToken() {
		return strDeviceToken;
	}

	public void setStrDeviceToken(String strDeviceToken) {
		this.strDeviceToken = strDeviceToken;
	}

	/**
	 * When the package lookup returns null, the version fields and channelid stay null. Otherwise
	 * versionCode becomes text (12 becomes "12"), strDeviceToken copies versionName, and strSid
	 * and channelid get a fixed literal.
	 */
	public ParamEntity(){
		PackageInfo packageInfo = getApkVerCode();
		if(packageInfo!=null){
			this.strCurrVer = packageInfo.versionName;
			this.strVerCode = packageInfo.versionCode+"";
			this.strDeviceToken = packageInfo.versionName;
			this.strSid = "xhmm";
			this.strVerName = packageInfo.versionName;
			this.channelid = "xhmm";
		}
		
		
	}
	/**
	 * Looks up this app's own PackageInfo with flags 0. NameNotFoundException is caught, its stack
	 * trace is printed, and null is returned.
	 */
	public PackageInfo getApkVerCode(){
		PackageInfo pi = null;
		try {  
        	PackageManager pm = mContext.getPackageManager();  
            pi = pm.getPackageInfo(mContext.getPackageName(),0);  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
		return pi;
	}
}
