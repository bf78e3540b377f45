/*
 * Wraps one shared image loader whose memory cache is sized from the device's per-app memory
 * class, and fetches images by URL through it. The first getInstance call builds the request
 * queue, cache and loader, and every later call returns that same object. The display helpers
 * store the URL as the ImageView's tag before requesting. They then pick a listener:
 * FadeImageListener, ConfigurableImageListener driven by a flag, or NoFadeImageListener for sized
 * requests. The load helpers hand the caller's own listener straight to the loader.
 */
package com.quabelor.imageLoader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.quabelor.imageLoader.cache.BitmapLruCache;

import unnamed.ConfigurableImageListener;
import unnamed.FadeImageListener;
import unnamed.NoFadeImageListener;
import unnamed.VolleyHelper;

public final class VolleyTool {

	private RequestQueue requestQueue;// 请求队列

	private static VolleyTool instance = null;// 单例

	public ImageLoader imageLoader;

	private BitmapLruCache bitmapCache;

	private static final ColorDrawable transparentDrawable = new ColorDrawable(
			Color.TRANSPARENT);

	private VolleyTool(Context context) {
		requestQueue = VolleyHelper.getRequestQueue(context);
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = mActivityManager.getMemoryClass();
		// The memory class is in megabytes, so this is a quarter of it in bytes: a memory class of
		// 64 gives 1024 * 1024 * 64 / 4 = 16,777,216 bytes.
		final int MEM_CACHE_SIZE = 1024 * 1024 * memClass / 4;
		bitmapCache = new BitmapLruCache(MEM_CACHE_SIZE);
		imageLoader = new ImageLoader(requestQueue, bitmapCache);
	}

	public static VolleyTool getInstance(Context context) {
		if (instance == null) {
			// Only the context passed on the first call sets the queue and the cache size.
			// Contexts passed on later calls are ignored.
			instance = new VolleyTool(context);
		}
		return instance;
	}

	/**
	 * 加载图片，并设置图片大小
	 * 
	 * @param listener
	 *            图片监听者
	 */
	public final void loadImageWithSize(String url, int maxWidth,
			int maxHeight, ImageLoader.ImageListener listener) {
		imageLoader.get(url, listener, maxWidth, maxHeight);
	}

	/**
	 * 加载图片，可自己设置图片监听者
	 */
	public final void loadImageWithListener(String url, ImageLoader.ImageListener listener) {
		imageLoader.get(url, listener);
	}

	/**
	 * 加载图片
	 */
	public final void displayImage(String url, ImageView imageView) {
		imageView.setTag(url);
		imageLoader.get(url, new FadeImageListener(this, imageView));
	}

	/**
	 * 加载图片，使用配置的监听
	 */
	public final void displayImageWithFlag(String url, ImageView imageView,
			boolean whenFade) {
		imageView.setTag(url);
		imageLoader.get(url, new ConfigurableImageListener(this, imageView,
				whenFade));
	}

	/**
	 * 加载图片,指定图片尺寸
	 */
	public final void displayImageWithSize(String url, ImageView imageView,
			int maxWidth, int maxHeight) {
		imageView.setTag(url);
		imageLoader.get(url, new NoFadeImageListener(this, imageView),
				maxWidth, maxHeight);
	}

	public interface onErrorListener {
	}

	/**
	 * Every caller receives the same transparent drawable instance.
	 */
	public static ColorDrawable getTransparentDrawable() {
		return transparentDrawable;
	}

}
