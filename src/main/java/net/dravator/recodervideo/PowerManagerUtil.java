/*
 * Wraps the system power and keyguard services so a screen can keep the display on. A wake lock is
 * first created by lock() or lockScreen(), then acquired through onResume() and dropped through
 * release(). onResume() needs a lock that already exists.
 */
package net.dravator.recodervideo;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class PowerManagerUtil {
	// 构造方法：获取电源管理器/键盘管理器
	public PowerManagerUtil(Context context) {
		pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
	}

	private PowerManager pm;
	// 键盘锁定管理器：取消键盘锁定
	private KeyguardManager mKeyguardManager = null;
	private PowerManager.WakeLock wakeLock;
	private KeyguardManager.KeyguardLock mKeyguardLock = null; // 界面无锁

	// 禁止黑屏并解除键盘锁定
	@SuppressWarnings("deprecation")
	public void lockScreen() {

		try {
			wakeLock = pm
					.newWakeLock(
							PowerManager.SCREEN_DIM_WAKE_LOCK
									| PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");
			// The dim wake lock is acquired right away, so lockScreen both creates and holds it
			// before the keyguard is disabled.
			onResume();
			mKeyguardLock = mKeyguardManager.newKeyguardLock("");
			// 进入系统后，取消键盘锁定
			mKeyguardLock.disableKeyguard();
		} catch (Exception e) {
		}

	}
	
	public void lock(){
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	// 在Activity.onResume()方法中获取唤醒锁
	public void onResume() {
		wakeLock.acquire();
	}

	/**
	 * Any exception from releasing is swallowed, so a call without a held lock does not throw.
	 */
	public void release() {
		try {
			wakeLock.release();
		} catch (Exception e) {
		}
	}

}
