package com.alrevia.imageloder;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads images off the UI thread, keeps them in memory and sets them on their
 * ImageView, unless the view has been given another image since.
 */
public class ImageLoader {

	// the bitmaps last used, up to an eighth of the heap in bytes
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		// Counts each entry by its bytes, so the limit above is in bytes, not entries. Example: a
		// 100x100 ARGB_8888 bitmap counts 40000, and a 256 MB heap gives a 32 MB cache.
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/**
	 * Static, so every loader shares these three threads. Further downloads queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Holds the url last asked for each view. Weak keys let a view that is gone be collected.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before anything else, so a download still running for an older url is dropped
		// on arrival.
		imageViews.put(imageView, url);
		Bitmap bitmap = url == null ? null : cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Clears the previous picture so a reused view doesn't show it while waiting.
		imageView.setImageDrawable(null);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null url gives a null bitmap, so url.equals is not reached for it.
						if (loaded != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/**
	 * Any failure, including an undecodable body, returns null and caches nothing.
	 */
	private Bitmap getBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				return bitmap;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void clearCache() {
		// The cache is static, so this empties it for every loader.
		cache.evictAll();
	}
}
