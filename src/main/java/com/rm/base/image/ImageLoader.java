/*
 * Declares the image-loading API the app calls, so callers don't depend on a particular loader.
 * Each source kind (String url, File, drawable resource id, Uri) has a load overload and a loadGif
 * overload, each with and without placeholder and fallback ids, and the target is a generic T that
 * the implementation must recognise. The remaining methods manage the loader's memory and disk
 * caches.
 */
package com.rm.base.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.io.File;

/**
 * 图片加载封装
 */
public interface ImageLoader {

    // ---------------------------------------String、File、int、Uri
    <T> void load(Context context, String url, T into);

    <T> void load(Context context, File file, T into);

    <T> void load(Context context, @DrawableRes int resourceId, T into);

    <T> void load(Context context, Uri uri, T into);

    <T> void load(Context context, String url, T into, int placeholderId, int fallbackId);

    <T> void load(Context context, File file, T into, int placeholderId, int fallbackId);

    <T> void load(Context context, @DrawableRes int resourceId, T into, int placeholderId, int fallbackId);

    <T> void load(Context context, Uri uri, T into, int placeholderId, int fallbackId);

    // ---------------------------------------String、File、int、Uri
    <T> void loadGif(Context context, String url, T into);

    <T> void loadGif(Context context, File file, T into);

    <T> void loadGif(Context context, @DrawableRes int resourceId, T into);

    <T> void loadGif(Context context, Uri uri, T into);

    <T> void loadGif(Context context, String url, T into, int placeholderId, int fallbackId);

    <T> void loadGif(Context context, File file, T into, int placeholderId, int fallbackId);

    <T> void loadGif(Context context, @DrawableRes int resourceId, T into, int placeholderId, int fallbackId);

    <T> void loadGif(Context context, Uri uri, T into, int placeholderId, int fallbackId);

    /**
     * No drawable parameters. In ImageLoaderImpl this routes to loadFitWidth with the default ones,
     * so the view's height is changed.
     */
    void loadInto(Context context, String url, ImageView into);

    /**
     * 根据 View 的宽度，来动态设置View的高度，最终显示的宽高与原图的宽高比一致
     * <p>
     *
     * @param context 上下文
     * @param url     图片地址，会拼接上 BASE_URL
     */
    void loadFitWidth(Context context, String url, ImageView into, int placeholderId, int fallbackId);

    /**
     * Empties only the in-memory cache; images on disk stay.
     */
    void clearMemory();

    /**
     * Empties the disk cache; in ImageLoaderImpl this is asynchronous.
     */
    void clearDiskCache();

    /**
     * level is handed unchanged to the underlying loader, as received from the system's
     * trim-memory callback.
     */
    void trimMemory(int level);

    /**
     * Reports the size of the loader's disk cache directory, as measured by FileUtils.getSize.
     */
    long getCacheSize();

}
