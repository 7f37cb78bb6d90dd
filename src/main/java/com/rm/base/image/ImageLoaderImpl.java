/*
 * Implements ImageLoader on top of Glide. Every load first checks with isContextActive that the
 * context is usable, then builds a request through GlideHelper.with(context) as a bitmap or a gif,
 * applies the options from buildOptions and starts it only when the target is an ImageView or a
 * Glide Target. Bitmap String urls are turned into full addresses with BASE_URL and
 * IMAGE_SLIM_SUFFIX, gif urls are used as given, and loadFitWidth adds only BASE_URL and then
 * resizes the view's height to match the picture. The cache methods act on the Glide instance of
 * the application context.
 */
package com.rm.base.image;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rm.base.util.AppContext;
import com.rm.base.util.FileUtils;
import com.rm.base.image.glide.GlideHelper;
import com.rm.base.image.glide.RmGlideModule;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ImageLoaderImpl implements ImageLoader {

    /**
     * Example: url "a/b.png" becomes BASE_URL + "a/b.png" + "?imageslim" in load(String ...), and
     * BASE_URL + "a/b.png" in loadFitWidth.
     */
    public static final String BASE_URL = "https://cdn.example/";
    /**
     * Appended only by the bitmap load(String ...); loadFitWidth and loadGif leave it out.
     */
    public static final String IMAGE_SLIM_SUFFIX = "?imageslim";

    /**
     * Zero here means no image was given. buildOptions swaps 0 for these fields, which are 0
     * themselves, so 0 passes through unchanged.
     */
    private int defaultPlaceholderId = 0;
    private int defaultFallbackId = 0;

    // 缓存策略
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESOURCE;

    /**
     * Each call returns a new RequestOptions; DiskCacheStrategy.RESOURCE stores the decoded result
     * on disk, not the downloaded source data.
     */
    private RequestOptions buildOptions(int placeholderId, int fallbackId) {
        // Only exactly 0 is replaced. The callers hand drawable ids in here (CycleView, Me): the
        // first is shown while loading and on error, the second when the url is null.
        if (placeholderId == 0) placeholderId = defaultPlaceholderId;
        if (fallbackId == 0) fallbackId = defaultFallbackId;
        return new RequestOptions()
                .placeholder(placeholderId)
                .error(placeholderId)
                .fallback(fallbackId)
                .diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * 获得缓存的大小
     */
    @Override
    public long getCacheSize() {
        // Measures only the directory given by RmGlideModule; the memory cache is not counted.
        return FileUtils.getSize(RmGlideModule.getCacheDirectory());
    }

    /**
     * 清除磁盘缓存. Glide only clears the disk cache off the main thread, so it runs on the io scheduler.
     */
    @Override
    public void clearDiskCache() {
        // scheduleDirect returns at once, so getCacheSize called right after this may still report
        // the old size.
        Schedulers.io().scheduleDirect(() -> GlideHelper.getGlide(AppContext.getApp()).clearDiskCache());
    }

    /**
     * 清除内存缓存
     */
    @Override
    public void clearMemory() {
        // Glide requires this to run on the main thread, unlike clearDiskCache.
        GlideHelper.getGlide(AppContext.getApp()).clearMemory();
    }

    /**
     * 根据内存的状态清除内存
     */
    @Override
    public void trimMemory(int level) {
        GlideHelper.getGlide(AppContext.getApp()).trimMemory(level);
    }

    @Override
    public <T> void load(Context context, String url, T into) {
        // The defaults are 0, so these three-argument forms end up with no placeholder, error or
        // fallback drawable.
        this.load(context, url, into, defaultPlaceholderId, defaultFallbackId);
    }

    @Override
    public <T> void load(Context context, File file, T into) {
        this.load(context, file, into, defaultPlaceholderId, defaultFallbackId);
    }

    @Override
    public <T> void load(Context context, @DrawableRes int resourceId, T into) {
        this.load(context, resourceId, into, defaultPlaceholderId, defaultFallbackId);
    }

    @Override
    public <T> void load(Context context, Uri uri, T into) {
        this.load(context, uri, into, defaultPlaceholderId, defaultFallbackId);
    }

    /**
     * @param context Context
     * @param url     图片地址，会拼接上 BASE_URL 与 IMAGE_SLIM_SUFFIX
     * @param into    ImageView 或 Target
     * @param placeholderId 为 0 的话，使用默认值
     * @param fallbackId    为 0 的话，使用默认值
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> void load(Context context, String url, T into, int placeholderId, int fallbackId) {
        // No request is started for a null context or a destroyed Activity; the call simply
        // returns.
        if (!isContextActive(context)) return;
        // A null url is concatenated as the text "null", so Glide never gets a null model here and
        // the fallback drawable is not used; a failed load shows placeholderId as the error image.
        RequestBuilder request = GlideHelper.with(context)
                .asBitmap()
                .load(BASE_URL + url + IMAGE_SLIM_SUFFIX)
                .apply(buildOptions(placeholderId, fallbackId));

        // A target that is neither an ImageView nor a Target leaves the request built but never
        // started, so nothing is loaded.
        if (into instanceof ImageView) {
            request.into((ImageView) into);
        } else if (into instanceof Target) {
            request.into((Target) into);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void load(Context context, File file, T into, int placeholderId, int fallbackId) {
        if (!isContextActive(context)) return;
        // A null file reaches Glide as a null model, which shows fallbackId instead of starting a
        // load.
        RequestBuilder request = GlideHelper.with(context)
                .asBitmap()
                .load(file)
                .apply(buildOptions(placeholderId, fallbackId));

        if (into instanceof ImageView) {
            request.into((ImageView) into);
        } else if (into instanceof Target) {
            request.into((Target) into);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void load(Context context, @DrawableRes int resourceId, T into, int placeholderId, int fallbackId) {
        if (!isContextActive(context)) return;
        // The resource id is loaded directly; BASE_URL plays no part.
        RequestBuilder request = GlideHelper.with(context)
                .asBitmap()
                .load(resourceId)
                .apply(buildOptions(placeholderId, fallbackId));

        if (into instanceof ImageView) {
            request.into((ImageView) into);
        } else if (into instanceof Target) {
            request.into((Target) into);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void load(Context context, Uri uri, T into, int placeholderId, int fallbackId) {
        if (!isContextActive(context)) return;
        RequestBuilder request = GlideHelper.with(context)
                .asBitmap()
                .load(uri)
                .apply(buildOptions(placeholderId, fallbackId));

        if (into instanceof ImageView) {
            request.into((ImageView) into);
        } else if (into instanceof Target) {
            request.into((Target) into);
        }
    }

    @Override
    public <T> void loadGif(Context context, String url, T into) {
        this.loadGif(context, url, into, defaultPlaceholderId, defaultFallbackId);
    }

    @Override
    public <T> void loadGif(Context context, File file, T into) {
        this.loadGif(context, file, into, defaultPlaceholderId, defaultFallbackId);
    }

    @Override
    public <T> void loadGif(Context context, @DrawableRes int resourceId, T into) {
        this.loadGif(context, resourceId, into, defaultPlaceholderId, defaultFallbackId);
    }

    @Override
    public <T> void loadGif(Context context, Uri uri, T into) {
        this.loadGif(context, uri, into, defaultPlaceholderId, defaultFallbackId);
    }

    /**
     * @param context Context
     * @param url     gif 地址
     * @param into    ImageView 或 Target
     * @param placeholderId 为 0 的话，使用默认值
     * @param fallbackId    为 0 的话，使用默认值
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> void loadGif(Context context, String url, T into, int placeholderId, int fallbackId) {
        if (!isContextActive(context)) return;
        // The url is used as given, so it must be a full address; asGif makes a non-gif source
        // fail and show the error drawable.
        RequestBuilder request = GlideHelper.with(context)
                .asGif()
                .load(url)
                .apply(buildOptions(placeholderId, fallbackId));

        if (into instanceof ImageView) {
            request.into((ImageView) into);
        } else if (into instanceof Target) {
            request.into((Target) into);
        }
    }

    @Override
    public <T> void loadGif(Context context, File file, T into, int placeholderId, int fallbackId) {
        if (!isContextActive(context)) return;
        RequestBuilder request = GlideHelper.with(context)
                .asGif()
                .load(file)
                .apply(buildOptions(placeholderId, fallbackId));

        if (into instanceof ImageView) {
            request.into((ImageView) into);
        } else if (into instanceof Target) {
            request.into((Target) into);
        }
    }

    @Override
    public <T> void loadGif(Context context, @DrawableRes int resourceId, T into, int placeholderId, int fallbackId) {
        if (!isContextActive(context)) return;
        RequestBuilder request = GlideHelper.with(context)
                .asGif()
                .load(resourceId)
                .apply(buildOptions(placeholderId, fallbackId));

        if (into instanceof ImageView) {
            request.into((ImageView) into);
        } else if (into instanceof Target) {
            request.into((Target) into);
        }
    }

    @Override
    public <T> void loadGif(Context context, Uri uri, T into, int placeholderId, int fallbackId) {
        if (!isContextActive(context)) return;
        RequestBuilder request = GlideHelper.with(context)
                .asGif()
                .load(uri)
                .apply(buildOptions(placeholderId, fallbackId));

        if (into instanceof ImageView) {
            request.into((ImageView) into);
        } else if (into instanceof Target) {
            request.into((Target) into);
        }
    }

    @Override
    public void loadInto(Context context, String url, ImageView into) {
        // Unlike load(String ...), this goes through loadFitWidth, so the address gets BASE_URL
        // but not IMAGE_SLIM_SUFFIX, and the view's height is changed.
        this.loadFitWidth(context, url, into, this.defaultPlaceholderId, this.defaultFallbackId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadFitWidth(Context context, String url, ImageView into, int placeholderId, int fallbackId) {
        if (!isContextActive(context)) return;
        // dontTransform drops the scaling Glide would derive from the ImageView's scaleType, so
        // the bitmap keeps the source's proportions that the height calculation relies on.
        GlideHelper.with(context)
                .asBitmap()
                .dontTransform()
                .load(BASE_URL + url)
                .apply(buildOptions(placeholderId, fallbackId))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable in the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The listener runs before Glide hands the bitmap to the view, so the
                        // height is set before the image appears.
                        return adjustHeight(resource, model, target, dataSource, isFirstResource);
                    }

                    // 根据宽度适应高度
                    public boolean adjustHeight(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false from here still lets Glide put the bitmap into the view.
                        // A picture from the memory cache can come before the view is laid out:
                        // with no width yet, the view keeps its own height.
                        if (into == null || into.getWidth() == 0) {
                            return false;
                        }

                        // The view's own LayoutParams object is changed, then set again through
                        // setLayoutParams so that the view is laid out again.
                        ViewGroup.LayoutParams params = into.getLayoutParams();
                        // 通过原始宽高比计算目标高度
                        int measuredWidth = into.getWidth() - into.getPaddingLeft() - into.getPaddingRight();
                        float aspectRatio = (float) measuredWidth / (float) resource.getWidth();
                        int targetHeightBitmap = Math.round(resource.getHeight() * aspectRatio);
                        // 目标的高度，一定要加上view的上下padding
                        params.height = targetHeightBitmap + into.getPaddingTop() + into.getPaddingBottom();
                        // Example: a view 1100 wide with padding 50 on each side gives
                        // measuredWidth 1000; a 500×300 bitmap gives aspectRatio 2.0 and a bitmap
                        // height of 600; with top and bottom padding of 20 the view's height
                        // becomes 640.
                        into.setLayoutParams(params);
                        return false;
                    }
                })
                .into(into);
    }

    /**
     * Branch order matters: Activity and Application are both ContextWrappers, so they must be
     * tested before the ContextWrapper branch, or an Activity would be unwrapped to its base
     * context and its destruction never checked. Any other context is treated as usable.
     */
    private boolean isContextActive(Context context) {
        if (null == context) return false;
        if (context instanceof Application) {
            return true;
        } else if (context instanceof FragmentActivity) {
            return isActivityAlive((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // A wrapper, such as a themed context around an Activity, is unwrapped one level at a
            // time until one of the branches above matches.
            return isContextActive(((ContextWrapper) context).getBaseContext());
        }

        return true;
    }

    private boolean isActivityAlive(Activity activity) {
        if (null == activity) return false;
        // Activity.isDestroyed exists only from API 17, so on older versions a non-null activity
        // counts as alive.
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    private boolean isActivityAlive(FragmentActivity activity) {
        if (null == activity) return false;
        // Same check as for Activity, chosen by overload when the static type is FragmentActivity.
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    private boolean isFragmentAlive(Fragment fragment) {
        // A fragment counts as alive while it is attached, that is while getActivity() is
        // non-null.
        return null != fragment && null != fragment.getActivity();
    }

    private boolean isFragmentAlive(androidx.fragment.app.Fragment fragment) {
        return null != fragment && null != fragment.getActivity();
    }
}
