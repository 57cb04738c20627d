package net.dravator.temple.ftp.upload;

/**
 * Outcomes of an FTP upload. UploadManager reports a stored file (new, resumed or already there)
 * as done, a stopped one (UPLOAD_FROM_BREAK_FAILED) not at all, and the rest as failed.
 */
public enum FtpUploadStatus {
	//文件夹创建失败
	CREATE_DIRECTORY_FAILED,
	CREATE_DIRECTORY_SUCCESS,
	//文件上传成功
	UPLOAD_NEW_FILE_SUCCESS,
	//文件上传失败
	UPLOAD_NEW_FILE_FAILED,
	//文件已经存在
	FILE_EXITS,
	//远程文件大于本地文件
	REMOTE_BIGGER_LOCAL,
	//从断点上传成功
	UPLOAD_FROM_BREAK_SUCCESS,
	//从断点上传失败
	UPLOAD_FROM_BREAK_FAILED,
	//删除远程文件失败
	DELETE_REMOTE_FAILED;
	
}
