package net.dravator.temple.ftp.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import net.dravator.temple.app.App;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Test;

/** Issue 6: a picture goes through UploadManager and ContinueFTP to the stand-in's FTP server, into the day's folder; a refused one is reported failed. */
public class FtpUploadTest extends ServerTestBase {

	@Test
	public void uploadedFileLandsInTheDaysFolder() throws Exception {
		App app = App.getInstance();
		// the FTP account comes from App's start task
		waitFor("the FTP account", () -> !SharedPreferencesDao.getUpLoadValues(app, "50001").isEmpty());
		File local = new File(app.getCacheDir(), "photo.JPG");
		byte[] bytes = new byte[50000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31);
		}
		Files.write(local.toPath(), bytes);
		// a second upload started at once keeps its own file and listener
		File other = new File(app.getCacheDir(), "other.png");
		Files.write(other.toPath(), new byte[] {1, 2, 3});
		String dayBefore = new SimpleDateFormat("yyyyMMdd").format(new Date());
		AtomicReference<String> remote = new AtomicReference<String>();
		AtomicReference<String> remoteOther = new AtomicReference<String>();
		UploadManager.getInstance().uploadVideoFile(local.getPath(), (isSuc, result, percent) -> {
			if (isSuc) {
				remote.set(result + " " + percent);
			}
		}, "50001");
		UploadManager.getInstance().uploadVideoFile(other.getPath(), (isSuc, result, percent) -> {
			if (isSuc) {
				remoteOther.set(result);
			}
		}, "50001");
		waitFor("the uploads' end", () -> remote.get() != null && remoteOther.get() != null);
		assertTrue(remote.get(), remote.get().matches("\\d{8}/\\d+[a-z]{6}\\.jpg 100"));
		String path = remote.get().split(" ")[0];
		assertTrue(path, path.startsWith(dayBefore) || path.startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
		assertArrayEquals(bytes, Files.readAllBytes(new File(server.getFtpRoot(), path).toPath()));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(server.getFtpRoot(), remoteOther.get()).toPath()));
	}

	/** An upload the server refuses (a file has the day folder's name, so the folder cannot be made) ends as failed. */
	@Test
	public void refusedUploadIsReportedAsFailed() throws Exception {
		App app = App.getInstance();
		waitFor("the FTP account", () -> !SharedPreferencesDao.getUpLoadValues(app, "50001").isEmpty());
		File local = new File(app.getCacheDir(), "photo.jpg");
		Files.write(local.toPath(), new byte[1000]);
		File day = new File(server.getFtpRoot(), new SimpleDateFormat("yyyyMMdd").format(new Date()));
		File aside = new File(day.getPath() + "-aside");
		day.renameTo(aside);
		Files.write(day.toPath(), new byte[0]);
		AtomicReference<String> end = new AtomicReference<String>();
		try {
			UploadManager.getInstance().uploadVideoFile(local.getPath(),
					(isSuc, result, percent) -> end.set(isSuc + " " + result + " " + percent), "50001");
			waitFor("the upload's end", () -> end.get() != null);
			assertEquals("false null 0", end.get());
		} finally {
			day.delete();
			aside.renameTo(day);
		}
	}
}
