/*
 * Sends requests through BusinessProcessing and compares each reply with the records the server
 * fixture reports from its data. The tests check the home columns, a comment posted and then read
 * back, login with a right and a wrong password, the request headers ServiceConnectionSE sets from
 * a ParamEntity, and the FTP accounts App's start task stores in the prefs. The last test resets
 * the prefs and runs the task body directly, because the prefs outlive the test.
 */
package net.dravator.temple.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.NewsCommentEntity;
import net.dravator.temple.entity.ParamEntity;
import net.dravator.temple.entity.UserEntity;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.wdxh.ServerTestBase;

import org.junit.Test;

/**
 * Issue 3: the SOAP round trip through the app's own code, BusinessProcessing -> WebServiceHelper -> the ksoap2
 * stand-in -> the stand-in server.
 */
public class WebServiceTest extends ServerTestBase {

	@Test
	public void homeColumnsComeFromTheDataFile() {
		// Expected rows come from classify records whose pid is -1, kept in record order and
		// written as id, title and type.
		List<String> expected = new ArrayList<String>();
		for (Map<String, String> c : server.getService().records("classify")) {
			if ("-1".equals(c.get("pid"))) {
				expected.add(c.get("id") + " " + c.get("claTitle") + " " + c.get("claType"));
			}
		}
		// "-1" asks for the top-level columns, the same pid the expected list filters on.
		CommentObject reply = BusinessProcessing.getIns().getwsGetClassify("-1");
		List<String> got = new ArrayList<String>();
		for (Object o : reply.getData()) {
			PagingEntity e = (PagingEntity) o;
			got.add(e.getId() + " " + e.getClaTitle() + " " + e.getClaType());
			// Each image address must be absolute, beginning with http.
			assertTrue(e.getClaImgUrl(), e.getClaImgUrl().startsWith("http"));
		}
		// Without this check, an empty data file and an empty reply would match and the test would
		// prove nothing.
		assertFalse(expected.isEmpty());
		// List equality also checks order, so the reply must keep the order the records are in.
		assertEquals(expected, got);
	}

	@Test
	public void postedCommentComesBack() {
		// The nanoTime suffix makes the text unique, and the Chinese prefix checks that non-ASCII
		// text survives the round trip.
		String text = "评论 " + System.nanoTime();
		CommentObject sent = BusinessProcessing.getIns().getwsSetNewsComment("101001", "30001", text, "0",
				"wsSetNewsComment");
		assertEquals("success", sent.getStatus());
		List<Object> list = BusinessProcessing.getIns().getNewsComment("101001", "30001", "1").getData();
		// The newest comment is expected first on page 1.
		NewsCommentEntity newest = (NewsCommentEntity) list.get(0);
		assertEquals("101001", newest.getNewsId());
		assertEquals(text, newest.getNcContent());
	}

	@Test
	public void loginWithWrongPasswordGivesNoUser() {
		CommentObject ok = BusinessProcessing.getIns().getwsSetUserRegister("tester", "123456", "wsSetUserLogin");
		assertEquals("1", ((UserEntity) ok.getData().get(0)).getId());
		// A wrong password still gives a reply object; its data list is empty rather than null.
		CommentObject wrong = BusinessProcessing.getIns().getwsSetUserRegister("tester", "12345", "wsSetUserLogin");
		assertTrue(wrong.getData().isEmpty());
	}

	/** A header getter that returns null skips that header; the fields after it are still sent. */
	@Test
	public void nullHeaderValueSkipsOnlyThatHeader() throws Exception {
		ParamEntity p = ParamEntity.getInstent(App.getInstance());
		p.setStrSys(null);
		ServiceConnectionSE c = new ServiceConnectionSE(WebParams.ACCESSWEBURL);
		c.setHttpHead(p);
		// The connection is private, so it is read by reflection to see the headers setHttpHead
		// put on it.
		Field f = ServiceConnectionSE.class.getDeclaredField("connection");
		f.setAccessible(true);
		HttpURLConnection conn = (HttpURLConnection) f.get(c);
		assertNull(conn.getRequestProperty("strSys"));
		// channelid comes after strSys and is still sent as xhmm.
		assertEquals("xhmm", conn.getRequestProperty("channelid"));
	}

	/** App's start task keeps each FTP account, DES-decrypted, under its code: DESUtils and the server agree. */
	@Test
	public void startTaskStoresFtpAccounts() {
		App app = App.getInstance();
		waitFor("the start task", () -> app.hashMap.size() > 0);
		// the prefs object outlives the test (SharedPreferencesBase keeps the first one): empty it, run the task again
		for (String code : new String[] {"50001", "50002", "50003"}) {
			SharedPreferencesDao.saveUploadValues(app, "", code);
		}
		// The stored request time goes to 0, so the later check that it is above 0 shows the task
		// wrote it again.
		SharedPreferencesDao.saveFTPRequestTime(app, 0);
		// app.new makes the inner task bound to App, and doInBackground is called directly, so it
		// runs on this thread and ends before the checks.
		app.new ICallBackAsyncTaskListerEvent().doInBackground(1);
		List<Map<String, String>> accounts = server.getService().records("ftp");
		assertEquals(3, accounts.size());
		for (Map<String, String> a : accounts) {
			assertEquals(a.get("user") + "|" + a.get("pwd") + "|127.0.0.1|" + server.getFtpPort(),
					SharedPreferencesDao.getUpLoadValues(app, a.get("ftpCode")));
		}
		assertTrue(SharedPreferencesDao.getFTPRequestTime(app) > 0);
	}
}
