/*
 * Sets up Glide for the app: applyOptions installs an LRU disk cache in the folder from
 * getCacheDirectory, and registerComponents sends URL loads through OkHttp.
 */
package com.rm.base.image.glide;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.rm.base.util.AppContext;

import java.io.File;
import java.io.InputStream;

@GlideModule
public class RmGlideModule extends AppGlideModule {

	/**
	 * 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int.
	 */
	public static final int DISK_CACHE_SIZE = 1024 * 1024 * 1024; // 磁盘大小单位B
	public static final String DISK_CACHE_NAME = "ImageCache"; // 磁盘上缓存目录的名称

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// 自定义缓存的路径
		builder.setDiskCache(new DiskCache.Factory() {
			@Override
			public DiskCache build() {
				// The folder is resolved when Glide calls build, not when applyOptions runs.
				File cacheDirectory = getCacheDirectory();
				if (!cacheDirectory.exists()) {
					cacheDirectory.mkdirs();
				}
				return DiskLruCacheWrapper.create(cacheDirectory, DISK_CACHE_SIZE);
			}
		});
	}

	/**
	 * 把OkHttp作为默认的请求方式
	 */
	@Override
	public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
		// replace drops Glide's existing GlideUrl-to-InputStream loaders, so OkHttp handles every
		// such load.
		registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
	}

	/**
	 * 获取缓存地址
	 */
	public static File getCacheDirectory() {
		Context context = AppContext.getContext();
		if (context != null) {
			// Uses the app's external pictures folder only when external storage is mounted, and
			// otherwise the internal cache folder.
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
					new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), DISK_CACHE_NAME)
					: new File(context.getCacheDir(), DISK_CACHE_NAME);
		}
		return null;
	}

}
