package com.rm.base.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;

/**
 * 图片加载管理类
 */
public class ImageManager implements ImageEngine {
	/**
	 * volatile is needed for double-checked locking: without it, another thread could see a
	 * non-null reference to a not yet fully constructed instance.
	 */
	private static volatile ImageManager instance;

	private ImageManager() { }

	public static ImageManager getInstance() {
		if (instance == null) {
			synchronized (ImageManager.class) {
				// The second check inside the lock stops two threads that both passed the outer
				// check from each creating an instance.
				if (instance == null) {
					instance = new ImageManager();
				}
			}
		}
		return instance;
	}

	private ImageLoader imageLoader;

	{
		// The instance initializer runs as part of the private constructor, so the loader is set
		// before the singleton reference is published. It is never reassigned afterwards.
		imageLoader = new ImageLoaderImpl();
	}

	/**
	 * 获取缓存大小
	 *
	 * @return 缓存大小
	 */
	public long getCacheSize() {
		return imageLoader.getCacheSize();
	}

	/**
	 * 清除内存缓存
	 */
	public void clearMemory() {
		imageLoader.clearMemory();
	}

	/**
	 * 清除磁盘缓存
	 */
	public void clearDiskCache() {
		imageLoader.clearDiskCache();
	}

	/**
	 * 清除指定级别缓存
	 *
	 * @param level 级别
	 */
	public void trimMemory(int level) {
		imageLoader.trimMemory(level);
	}


	/**
	 * 加载string类型的图片资源
	 *
	 * @param url   图片地址
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void loadString(K source, String url, V into) {
		// A null context means the source was null, an Application, a Fragment with no activity,
		// or an unsupported type. The request is then dropped silently, with no error or callback
		// to the caller.
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, url, into);
	}

	/**
	 * 加载file类型的图片资源
	 *
	 * @param file  图片文件
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void loadFile(K source, File file, V into) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, file, into);
	}

	/**
	 * 加载resource类型的图片资源
	 *
	 * @param resourceId 资源id
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void loadResource(K source, int resourceId, V into) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, resourceId, into);
	}

	/**
	 * 加载uri类型的图片资源
	 *
	 * @param uri   图片地址uri
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void loadUri(K source, Uri uri, V into) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, uri, into);
	}

	/**
	 * 加载string类型的图片资源，可指定占位图
	 *
	 * @param url    图片地址
	 * @param placeholderId shown while loading and on error
	 * @param fallbackId    shown for a null url
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void loadStringWithPlaceholder(K source, String url,
	                                        V into, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, url, into, placeholderId, fallbackId);
	}

	/**
	 * 加载file类型的图片资源，可指定占位图
	 *
	 * @param file   图片文件
	 * @param placeholderId shown while loading and on error
	 * @param fallbackId    shown for a null url
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void loadFileWithPlaceholder(K source, File file,
	                                      V into, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, file, into, placeholderId, fallbackId);
	}

	/**
	 * 加载resource类型的图片资源，可指定占位图
	 *
	 * @param resourceId 资源id
	 * @param placeholderId shown while loading and on error
	 * @param fallbackId    shown for a null url
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void loadResourceWithPlaceholder(K source, int resourceId,
	                                          V into, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, resourceId, into, placeholderId, fallbackId);
	}

	/**
	 * 加载uri类型的图片资源，可指定占位图
	 *
	 * @param uri    图片uri
	 * @param placeholderId shown while loading and on error
	 * @param fallbackId    shown for a null url
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void loadUriWithPlaceholder(K source, Uri uri,
	                                     V into, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, uri, into, placeholderId, fallbackId);
	}

	/**
	 * 下载并缓存string类型的图片资源
	 *
	 * @param url   图片地址
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void preloadString(K source, String url,
	                                    V into) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		// Every preload variant goes through load, as the load variants do, so static pictures decode.
		imageLoader.load(context, url, into);
	}

	/**
	 * 下载并缓存file类型的图片资源
	 *
	 * @param file  图片文件
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void preloadFile(K source, File file,
	                                  V into) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, file, into);
	}

	/**
	 * 下载并缓存resource类型的图片资源
	 *
	 * @param resourceId 资源id
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void preloadResource(K source, int resourceId,
	                                      V into) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, resourceId, into);
	}

	/**
	 * 下载并缓存uri类型的图片资源
	 *
	 * @param uri   图片uri
	 * @param <K> 可能是Activity、Fragment
	 */
	public <K, V> void preloadUri(K source, Uri uri,
	                                 V into) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, uri, into);
	}

	/**
	 * 下载并缓存string类型的图片资源,指定占位图
	 *
	 * @param url    图片url
	 * @param placeholderId shown while loading and on error
	 * @param fallbackId    shown for a null url
	 * @param <K>    可能是Activity、Fragment
	 */
	public <K, V> void preloadStringWithPlaceholder(K source, String url,
	                                           V into, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, url, into, placeholderId, fallbackId);
	}

	/**
	 * 下载并缓存file类型的图片资源,指定占位图
	 *
	 * @param file   图片file
	 * @param placeholderId shown while loading and on error
	 * @param fallbackId    shown for a null url
	 * @param <K>    可能是Activity、Fragment
	 */
	public <K, V> void preloadFileWithPlaceholder(K source, File file,
	                                         V into, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, file, into, placeholderId, fallbackId);
	}

	/**
	 * 下载并缓存resource类型的图片资源,指定占位图
	 *
	 * @param resourceId 资源id
	 * @param placeholderId shown while loading and on error
	 * @param fallbackId    shown for a null url
	 * @param <K>        可能是Activity、Fragment
	 */
	public <K, V> void preloadResourceWithPlaceholder(K source, int resourceId,
	                                             V into, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, resourceId, into, placeholderId, fallbackId);
	}

	/**
	 * 下载并缓存uri类型的图片资源,指定占位图
	 *
	 * @param uri    图片uri
	 * @param placeholderId shown while loading and on error
	 * @param fallbackId    shown for a null url
	 * @param <K>    可能是Activity、Fragment
	 */
	public <K, V> void preloadUriWithPlaceholder(K source, Uri uri,
	                                        V into, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.load(context, uri, into, placeholderId, fallbackId);
	}

	/**
	 * 加载图片
	 *
	 * @param source Activity、Fragment等
	 * @param url    图片url
	 */
	public <T> void loadInto(T source, String url,
	                            ImageView imageView) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		imageLoader.loadInto(context, url, imageView);
	}

	/**
	 * 加载图片
	 *
	 * @param source Activity、Fragment等
	 * @param url    图片url
	 */
	public <T> void loadIntoWithPlaceholder(T source, String url,
	                                    ImageView imageView, int placeholderId, int fallbackId) {
		Context context = resolveContext(source);
		if (context == null) {
			return;
		}
		// These ImageView loads go through loadFitWidth. The drawable ids are passed on
		// unchecked, so zero or negative values reach the loader as given.
		imageLoader.loadFitWidth(context, url, imageView, placeholderId, fallbackId);
	}

	/**
	 * Maps a host object to the Context used for the load. Only an Activity is accepted, either
	 * given directly or reached through a Fragment.
	 */
	private <T> Context resolveContext(T source) {
		if (source == null) {
			return null;
		}
		// An Application is refused outright, so a load cannot be tied to the whole app lifetime
		// through this class.
		if (source instanceof Application) {
			return null;
		}
		// This branch returns the same object the Activity branch would, so the order of the two
		// checks changes nothing.
		if (source instanceof FragmentActivity) {
			return (FragmentActivity) source;
		}
		if (source instanceof Activity) {
			return (Activity) source;
		}
		// getActivity() is null before the fragment is attached and after it is detached, so loads
		// from such a fragment are skipped.
		if (source instanceof android.app.Fragment) {
			return ((android.app.Fragment) source).getActivity();
		}
		if (source instanceof androidx.fragment.app.Fragment) {
			return ((androidx.fragment.app.Fragment) source).getActivity();
		}
		// Any other type, such as a Service, a View or a plain Context, yields null and the load
		// is skipped.
		return null;
	}


	/**
	 * The picture selector shows its thumbnails and previews through this loader.
	 */
	@Override
	public void loadImage(Context context, String url, ImageView imageView) {
		loadString(context, url, imageView);
	}

	@Override
	public void loadImage(Context context, String url, ImageView imageView,
						  SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
		loadString(context, url, imageView);
	}

	@Override
	public void loadFolderImage(Context context, String url, ImageView imageView) {
		loadString(context, url, imageView);
	}

	@Override
	public void loadGridImage(Context context, String url, ImageView imageView) {
		loadString(context, url, imageView);
	}
}
