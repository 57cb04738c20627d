package net.dravator.temple.app.update;

/**
 * The newest version from wsVerCheckUpdate: verCode and updateState ("1" optional,
 * "2" forced) are numeric strings, appUrl points at the apk.
 * Filled by JsonParse: every field is a String with a same-type public setter, and there is
 * no static field.
 */
public class UpdateApkVerinfo {
	private String verCode = "";
	private String updateState = "";
	private String descript = "";
	private String appUrl = "";

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public String getUpdateState() {
		return updateState;
	}

	public void setUpdateState(String updateState) {
		this.updateState = updateState;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
}
