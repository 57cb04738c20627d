package net.dravator.temple.ftp.upload;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FTP upload that can resume: a remote file shorter than the local one is continued from its end.
 * Built on Commons Net's FTPClient; one instance serves one connection.
 */
public class ContinueFTP {
	private final FTPClient ftpClient = new FTPClient();
	/** Set from another thread by stopUpload; the transfer loop checks it. */
	private volatile boolean stopped = false;

	/** Connects and logs in (passive, binary); throws when the server refuses either step. */
	public void connect(String host, int port, String user, String password) throws IOException {
		ftpClient.connect(host, port);
		if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
				|| !ftpClient.login(user, password)) {
			throw new IOException("FTP connect/login refused: " + ftpClient.getReplyString());
		}
		ftpClient.enterLocalPassiveMode();
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
	}

	/**
	 * Sends localPath to remotePath ("dir/name"), making the folders that are missing. Progress
	 * goes to callBack(false, null, percent); the caller reports the end itself. A stopped
	 * transfer returns UPLOAD_FROM_BREAK_FAILED.
	 */
	public FtpUploadStatus upload(String localPath, String remotePath,
			UploadManager.UploadCallBack callBack) throws IOException {
		String remoteName = remotePath;
		int slash = remotePath.lastIndexOf('/');
		if (slash >= 0) {
			remoteName = remotePath.substring(slash + 1);
			if (createDirectory(remotePath.substring(0, slash)) == FtpUploadStatus.CREATE_DIRECTORY_FAILED) {
				return FtpUploadStatus.CREATE_DIRECTORY_FAILED;
			}
		}
		File localFile = new File(localPath);
		FTPFile[] files = ftpClient.listFiles(remoteName);
		if (files.length == 1) {
			long remoteSize = files[0].getSize();
			if (remoteSize == localFile.length()) {
				return FtpUploadStatus.FILE_EXITS;
			}
			if (remoteSize < localFile.length()) {
				boolean done = send(remoteName, localFile, remoteSize, callBack);
				return done ? FtpUploadStatus.UPLOAD_FROM_BREAK_SUCCESS
						: FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED;
			}
			// The remote file is longer, so it is another file: replace it.
			if (!ftpClient.deleteFile(remoteName)) {
				return FtpUploadStatus.DELETE_REMOTE_FAILED;
			}
		}
		boolean done = send(remoteName, localFile, 0, callBack);
		if (stopped) {
			return FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED;
		}
		return done ? FtpUploadStatus.UPLOAD_NEW_FILE_SUCCESS : FtpUploadStatus.UPLOAD_NEW_FILE_FAILED;
	}

	/** Enters each folder of path in turn, making it when it is missing. */
	private FtpUploadStatus createDirectory(String path) throws IOException {
		for (String dir : path.split("/")) {
			if (dir.length() == 0 || ftpClient.changeWorkingDirectory(dir)) {
				continue;
			}
			if (!ftpClient.makeDirectory(dir) || !ftpClient.changeWorkingDirectory(dir)) {
				return FtpUploadStatus.CREATE_DIRECTORY_FAILED;
			}
		}
		return FtpUploadStatus.CREATE_DIRECTORY_SUCCESS;
	}

	/** Writes the file from offset on (appending when offset > 0); true when all of it went. */
	private boolean send(String remoteName, File localFile, long offset,
			UploadManager.UploadCallBack callBack) throws IOException {
		InputStream in = new FileInputStream(localFile);
		OutputStream out = offset > 0 ? ftpClient.appendFileStream(remoteName)
				: ftpClient.storeFileStream(remoteName);
		if (out == null) {
			in.close();
			return false;
		}
		long total = localFile.length();
		long sent = offset;
		int lastPercent = -1;
		try {
			in.skip(offset);
			byte[] buffer = new byte[8192];
			int read;
			while (!stopped && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				sent += read;
				int percent = (int) (sent * 100 / total);
				if (percent != lastPercent) {
					lastPercent = percent;
					callBack.callBack(false, null, percent);
				}
			}
		} finally {
			in.close();
			out.close();
		}
		return ftpClient.completePendingCommand() && !stopped && sent == total;
	}

	/** Ends the running transfer after the current block. */
	public void stopUpload() {
		stopped = true;
	}

	public void disconnect() throws IOException {
		if (ftpClient.isConnected()) {
			try {
				ftpClient.logout();
			} finally {
				ftpClient.disconnect();
			}
		}
	}
}
