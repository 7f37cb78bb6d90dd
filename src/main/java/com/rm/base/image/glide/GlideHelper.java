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

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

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
		return c_2.a(context);
	}

	/**
	 * Returns the photo cache directory of the given {@code cacheName}.
	 */
	@Nullable
	public static File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
		return c_2.a(context, cacheName);
	}

	/**
	 * Returns the Glide instance for the given context.
	 */
	@NonNull
	public static c_2 getGlide(@NonNull Context context) {
		return c_2.b(context);
	}

	/**
	 * Test Method Only
	 *
	 * @see #init(Context, d_2)
	 */
	@Deprecated
	@SuppressLint("VisibleForTests")
	@VisibleForTesting
	public static void init(c_2 glide) {
		// Deprecated and marked for tests only. Use init(Context, d_2) instead.
		c_2.a(glide);
	}

	/**
	 * Initializes Glide with the given builder.
	 */
	@SuppressLint("VisibleForTests")
	@VisibleForTesting
	public static void init(@NonNull Context context,
	                        @NonNull d_2 builder) {
		// The VisibleForTests lint warning is suppressed here so this wrapper can call a
		// test-visible member.
		c_2.a(context, builder);
	}

	/**
	 * Clears the Glide singleton instance.
	 */
	@SuppressLint("VisibleForTests")
	@VisibleForTesting
	public static void tearDown() {
		c_2.a();
	}

	/**
	 * Get a request manager to start a load in the given context.
	 */
	@NonNull
	public static GlideRequests with(@NonNull Context context) {
		// Every with overload casts its result to GlideRequests. If the returned object is of any
		// other type, the cast throws ClassCastException at the call site.
		return (GlideRequests) c_2.c(context);
	}

	/**
	 * Get a request manager to start a load in the given activity.
	 */
	@NonNull
	public static GlideRequests with(@NonNull Activity activity) {
		return (GlideRequests) c_2.a(activity);
	}

	/**
	 * Get a request manager to start a load in the given fragment activity.
	 */
	@NonNull
	public static GlideRequests with(@NonNull FragmentActivity activity) {
		return (GlideRequests) c_2.a(activity);
	}

	/**
	 * Get a request manager to start a load in the given support library Fragment.
	 */
	@NonNull
	public static GlideRequests with(@NonNull Fragment fragment) {
		return (GlideRequests) c_2.a(fragment);
	}

	/**
	 * Get a request manager to start a load in the given native (AOSP) Fragment.
	 */
	@Deprecated
	@NonNull
	public static GlideRequests with(@NonNull android.app.Fragment fragment) {
		// Kept for platform fragments, which the platform itself deprecates. Prefer the androidx
		// Fragment overload.
		return (GlideRequests) c_2.a(fragment);
	}

	/**
	 * Get a request manager to start a load in the given view's context.
	 */
	@NonNull
	public static GlideRequests with(@NonNull View view) {
		// Resolves through the view's own context, so the view must not be null.
		return (GlideRequests) c_2.a(view);
	}

}
