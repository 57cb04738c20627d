package net.dravator.temple.ftp.upload;

import static org.junit.Assert.assertArrayEquals;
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

/** Issue 6: a picture goes through UploadManager and ContinueFTP to the stand-in's FTP server, into the day's folder. */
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
		String dayBefore = new SimpleDateFormat("yyyyMMdd").format(new Date());
		AtomicReference<String> remote = new AtomicReference<String>();
		UploadManager.getInstance().uploadVideoFile(local.getPath(), (isSuc, result, percent) -> {
			if (isSuc) {
				remote.set(result + " " + percent);
			}
		}, "50001");
		waitFor("the upload's end", () -> remote.get() != null);
		assertTrue(remote.get(), remote.get().matches("\\d{8}/\\d+[a-z]{6}\\.jpg 100"));
		String path = remote.get().split(" ")[0];
		assertTrue(path, path.startsWith(dayBefore) || path.startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
		assertArrayEquals(bytes, Files.readAllBytes(new File(server.getFtpRoot(), path).toPath()));
	}
}
