/*
 * Loads bitmaps for image URLs off the calling thread and hands them to callbacks posted through a
 * Handler. Lookups go first to the in-memory map of soft references, then to the LocalMemory disk
 * cache under PORTRAIT, then to HTTP through loadImageFromUrl. That method also queues the raw
 * bytes for disk through AsyncImageToLocal.
 */
package net.dravator.temple.imgloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

	/**
	 * At most five loads run at once; further submissions wait in the pool's queue until a thread
	 * frees up.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	/**
	 * Shared instance, created lazily by getInstance or replaced through setAsyncImageLoader.
	 */
	private static AsyncImageLoader asyncImageLoader;
	/**
	 * Soft references let the GC clear a bitmap while its key stays in the map. Synchronized: the
	 * pool threads fill it while the main thread reads it.
	 */
	public Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	LocalMemory localMemory = LocalMemory.getLocalMemory();
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * loader; every callback is posted here and runs on that thread.
	 */
	Handler handler = new Handler();

	public static AsyncImageLoader getAsyncImageLoader() {
		return asyncImageLoader;
	}

	public static void setAsyncImageLoader(AsyncImageLoader asyncImageLoader) {
		AsyncImageLoader.asyncImageLoader = asyncImageLoader;
	}

	public Map<String, SoftReference<Bitmap>> getImageCache() {
		return imageCache;
	}

	public void setImageCache(Map<String, SoftReference<Bitmap>> imageCache) {
		this.imageCache = imageCache;
	}

	public static AsyncImageLoader getInstance(Context context) {
		if (asyncImageLoader == null) {
			asyncImageLoader = new AsyncImageLoader();
		}
		return asyncImageLoader;
	}

	/**
	 * Returns a bitmap still held in the memory map at once, without calling the callback;
	 * otherwise returns null and later posts the result, which is null when both the disk cache
	 * and the network fail.
	 */
	public Bitmap loadDrawable(final String imageUrl, final ImageCallback callback,
			final Context context) {
		// A key whose bitmap was cleared is loaded again below.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			Bitmap drawable = softReference.get();
			if (drawable != null)
				return drawable; //有缓存直接返回
		}
		executorService.submit(new Runnable() {
			// Kept as a field so the posted Runnable can read it even though it is reassigned.
			Bitmap drawable = null;

			@Override
			public void run() {
				drawable = localMemory.getDrawable(TextUtil.formatName(imageUrl),
						LocalMemory.PORTRAIT, context);
				// A disk miss falls back to the network; a disk hit is also put into the memory
				// map so the next call can return it synchronously.
				if (drawable == null) {
					try {
						drawable = loadImageFromUrl(imageUrl);
						if (drawable != null) {
							imageCache.put(imageUrl, new SoftReference<Bitmap>(
									drawable));
						}
					} catch (Exception e) {

					}
				} else{
					imageCache.put(imageUrl, new SoftReference<Bitmap>(
							drawable));
				}

				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(drawable);
					}
				});

			}
		});
		return null;
	}
	
	/**
	 * Unlike the other overload, a memory hit is reported to the callback at once and the image is
	 * still reloaded in the background, so the callback can fire twice for one call; modelId is
	 * passed back unchanged each time.
	 */
	public void loadDrawable(final String imageUrl, final ModelImageCallback callback,
			final Context context, final String modelId) {
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			Bitmap drawable = softReference.get();
			if (drawable != null) {
				callback.imageLoaded(drawable, modelId); //有缓存先回调
			}
		}
		
		executorService.submit(new Runnable() {
			Bitmap drawable = null;

			@Override
			public void run() {
				drawable = localMemory.getDrawable(TextUtil.formatName(imageUrl),
						LocalMemory.PORTRAIT, context);
				if (drawable == null) {
					try {
						drawable = loadImageFromUrl(imageUrl);
						if (drawable != null) {
							imageCache.put(imageUrl, new SoftReference<Bitmap>(
									drawable));
						}
					} catch (Exception e) {

					}
				} else{
					imageCache.put(imageUrl, new SoftReference<Bitmap>(
							drawable));
				}

				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(drawable, modelId);
					}
				});

			}
		});
	}

	/**
	 * Bypasses the memory map: reads the disk cache, else downloads and also queues the decoded
	 * bitmap for disk.
	 */
	public void loadBigDrawable(final String imageUrl, final ImageCallback callback,
			final Context context) {
		executorService.submit(new Runnable() {
			Bitmap drawable = null;

			@Override
			public void run() {
				drawable = localMemory.getDrawable(TextUtil.formatName(imageUrl),
						LocalMemory.PORTRAIT, context);
				if (drawable == null) {
					try {
						drawable = loadImageFromUrl(imageUrl);
						if (drawable != null) {
							AsyncImageToLocal.getInstance().saveImage(
									drawable, TextUtil.formatName(imageUrl), LocalMemory.PORTRAIT);
						}
					} catch (Exception e) {

					}
				} 

				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(drawable);
					}
				});

			}
		});
	}
	/**
	 * Always downloads, skipping both the memory map and the disk read; loadImageFromUrl still
	 * queues the bytes for the disk cache.
	 */
	public void loadOriginalBigDrawable(final String imageUrl, final ImageCallback callback,
			final Context context) {
		executorService.submit(new Runnable() {
			Bitmap drawable = null;

			@Override
			public void run() {
						drawable = loadImageFromUrl(imageUrl);
						handler.post(new Runnable() {
							public void run() {
								callback.imageLoaded(drawable);
							}
						});
			}
		});
	}
	public interface ImageCallback {
		void imageLoaded(Bitmap img);
	}
	public interface ModelImageCallback {
		void imageLoaded(Bitmap img, String modeId);
	}

	/**
	 * Returns null when the body is empty or anything throws, since every exception here is
	 * swallowed.
	 */
	public Bitmap loadImageFromUrl(String imageUrl) {
		Bitmap drawable = null;
		try {
			URL url = null;
			byte[] imgData = null;
			HttpURLConnection imagehttp;
			url = new URL(imageUrl);
			imagehttp = (HttpURLConnection) url.openConnection();
			DataInputStream dis = new DataInputStream(
					imagehttp.getInputStream());
			// A positive Content-Length is read in full; a response of unknown length (chunked) is
			// read to its end.
			if (imagehttp.getContentLength() > 0) {
				imgData = new byte[imagehttp.getContentLength()];
				dis.readFully(imgData);
			} else {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = dis.read(buffer)) != -1;)
					bytes.write(buffer, 0, n);
				imgData = bytes.toByteArray();
			}
			dis.close();
			imagehttp.disconnect();
			if (imgData != null && imgData.length > 0) {
				
				// The raw bytes are queued for disk before decoding, under the same formatted name
				// that the disk lookups use.
				AsyncImageToLocal.getInstance().saveImage(
						imgData, TextUtil.formatName(imageUrl), LocalMemory.PORTRAIT);
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 stores two bytes per pixel and drops alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				try {
					// The field is looked up by name; if Options has no such public field, the
					// exception is ignored and decoding goes on without it.
					Field f = BitmapFactory.Options.class
							.getField("inNativeAlloc"); // 在Java代码中使用该属性
					f.setBoolean(options, true);
				} catch (Exception e) {
				}
				drawable = BitmapFactory.decodeByteArray(imgData,
						0, imgData.length, options);
			}
		} catch (Exception exception) {

		}
		return drawable;

	}
}
