/*
 * Queues disk-cache writes on one background thread so callers such as the loader's pool threads
 * do not block on file I/O. Writes run one at a time in submission order. Each goes to the
 * LocalMemory saveDrawable overload that matches its argument type.
 */
package net.dravator.temple.imgloading;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageToLocal {

	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	private static AsyncImageToLocal asyncImageSaver;

	public static synchronized AsyncImageToLocal getInstance() {
		if (asyncImageSaver == null) {
			asyncImageSaver = new AsyncImageToLocal();
		}
		return asyncImageSaver;
	}

	public void saveImage(final Bitmap drawable, final String name, final String cate) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				LocalMemory.getLocalMemory().saveDrawable(drawable, name, cate);
			}
		});
	}
	
	public void saveImage(final byte[] bytes, final String name, final String cate) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				LocalMemory.getLocalMemory().saveDrawable(bytes, name, cate);
			}
		});
	}
}
