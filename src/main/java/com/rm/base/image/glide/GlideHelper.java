package com.rm.base.image.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * 图片加载帮助类
 */
public final class GlideHelper {
	/**
	 * Static helpers only; this class has no instances.
	 */
	private GlideHelper() {

	}

	/**
	 * Returns the photo cache directory.
	 */
	@Nullable
	public static File getPhotoCacheDir(@NonNull Context context) {
		return Glide.getPhotoCacheDir(context);
	}

	/**
	 * Returns the photo cache directory of the given {@code cacheName}.
	 */
	@Nullable
	public static File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
		return Glide.getPhotoCacheDir(context, cacheName);
	}

	/**
	 * Returns the Glide instance for the given context.
	 */
	@NonNull
	public static Glide getGlide(@NonNull Context context) {
		return Glide.get(context);
	}

	/**
	 * Test Method Only
	 *
	 * @see #init(Context, GlideBuilder)
	 */
	@Deprecated
	@SuppressLint("VisibleForTests")
	@VisibleForTesting
	public static void init(Glide glide) {
		// Deprecated and marked for tests only. Use init(Context, GlideBuilder) instead.
		Glide.init(glide);
	}

	/**
	 * Initializes Glide with the given builder.
	 */
	@SuppressLint("VisibleForTests")
	@VisibleForTesting
	public static void init(@NonNull Context context,
	                        @NonNull GlideBuilder builder) {
		// The VisibleForTests lint warning is suppressed here so this wrapper can call a
		// test-visible member.
		Glide.init(context, builder);
	}

	/**
	 * Clears the Glide singleton instance.
	 */
	@SuppressLint("VisibleForTests")
	@VisibleForTesting
	public static void tearDown() {
		Glide.tearDown();
	}

	/**
	 * Get a request manager to start a load in the given context.
	 */
	@NonNull
	public static RequestManager with(@NonNull Context context) {
		return Glide.with(context);
	}

	/**
	 * Get a request manager to start a load in the given activity.
	 */
	@NonNull
	public static RequestManager with(@NonNull Activity activity) {
		return Glide.with(activity);
	}

	/**
	 * Get a request manager to start a load in the given fragment activity.
	 */
	@NonNull
	public static RequestManager with(@NonNull FragmentActivity activity) {
		return Glide.with(activity);
	}

	/**
	 * Get a request manager to start a load in the given support library Fragment.
	 */
	@NonNull
	public static RequestManager with(@NonNull Fragment fragment) {
		return Glide.with(fragment);
	}

	/**
	 * Get a request manager to start a load in the given native (AOSP) Fragment.
	 */
	@Deprecated
	@NonNull
	public static RequestManager with(@NonNull android.app.Fragment fragment) {
		// Kept for platform fragments, which the platform itself deprecates. Prefer the androidx
		// Fragment overload.
		return Glide.with(fragment);
	}

	/**
	 * Get a request manager to start a load in the given view's context.
	 */
	@NonNull
	public static RequestManager with(@NonNull View view) {
		// Resolves through the view's own context, so the view must not be null.
		return Glide.with(view);
	}

}
