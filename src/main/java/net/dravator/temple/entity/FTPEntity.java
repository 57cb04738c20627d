package net.dravator.temple.entity;

/**
 * One FTP account from wsGetDesFtpMessage: ftpAddress is the DES-encrypted
 * "user|pwd|host|port" and ftpCode the upload column it serves (50001/50002/50003).
 * Filled by JsonParse: every field is a String with a same-type public setter, and there is
 * no static field.
 */
public class FTPEntity {
	private String ftpAddress = "";
	private String ftpCode = "";

	public String getFtpAddress() {
		return ftpAddress;
	}

	public void setFtpAddress(String ftpAddress) {
		this.ftpAddress = ftpAddress;
	}

	public String getFtpCode() {
		return ftpCode;
	}

	public void setFtpCode(String ftpCode) {
		this.ftpCode = ftpCode;
	}
}
