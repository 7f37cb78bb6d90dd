/*
 * Thin delegate that resolves a content uri to a local file path through FileUtils.
 */
package com.rm.retail.common;

import android.content.Context;
import android.net.Uri;

import com.rm.base.util.FileUtils;

/**
 * Local path of a picked document's uri, through FileUtils.getPathFromUri.
 */
public class UriUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        return FileUtils.getPathFromUri(context, uri);
    }

    /**
     * Same result as getPathFromUri; both names exist for callers.
     */
    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
