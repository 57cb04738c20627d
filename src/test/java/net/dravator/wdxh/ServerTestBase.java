package net.dravator.wdxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.dravator.temple.app.update.UpdateSharedReferencesUtil;
import net.dravator.temple.file.tools.SharedPreferencesBase;

import net.dravator.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that reach the stand-in server: one server a sandbox, the JVM's HTTP proxy pointed at it
 * before the application starts, and a bounded wait that idles the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = new StubServer();
			server.start(0, 0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getHttpPort()));
	}

	/**
	 * The app keeps its SharedPreferences in static holders that outlive a test's application: empty them for
	 * the next test. (Dropping the holders instead lets the next application's threads race to fill them.)
	 * First the app's serial AsyncTasks (its start task among them) are let end: one that commits to those
	 * preferences after the test's environment is gone waits for ever and holds up every later task.
	 */
	@After
	public void forgetPreferences() throws Exception {
		CountDownLatch ended = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
		ended.await(10, TimeUnit.SECONDS);
		for (Class<?> c : new Class<?>[] {SharedPreferencesBase.class, UpdateSharedReferencesUtil.class}) {
			Field held = c.getDeclaredField("sharedPreferences");
			held.setAccessible(true);
			if (held.get(null) != null) {
				((SharedPreferences) held.get(null)).edit().clear().commit();
			}
		}
	}

	/** Idles the main looper until the condition holds, failing after ten seconds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs the action, which must end the process with System.exit(0) (caught here). */
	protected static void assertExits(String what, Runnable action) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			action.run();
			fail(what);
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}
}
