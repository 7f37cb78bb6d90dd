/*
 * Static helpers with no shared state. getPathFromUri is the only one that writes, copying content
 * into cache/uri_files through copy, which readAsset also uses. Null or empty paths give false, 0
 * or null instead of throwing. readAsset is the exception and throws IOException for a missing
 * asset.
 */
package com.rm.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: paths, directories, sizes and asset text.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean createDir(String path) {
        return !TextUtils.isEmpty(path) && createOrExistsDir(new File(path));
    }

    /**
     * True when dir is a directory afterwards, whether it was there or has just been made.
     */
    public static boolean createOrExistsDir(File dir) {
        if (dir == null) {
            return false;
        }
        // An existing plain file with that name gives false, since it is not a directory; mkdirs
        // also creates any missing parents.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * Total bytes of a file, or of every file below a directory; 0 for null or a missing file.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, which counts as 0 bytes.
        // Nested directories are summed recursively: a directory with a 100-byte file and a
        // subdirectory holding 50 bytes gives 150.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * The part of path after its last '/', or path itself when it has none.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        // Examples: 'a/b/c.txt' gives 'c.txt', 'dir/' gives an empty string, and 'c.txt' is
        // returned whole.
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * A file uri gives its path. A content uri is copied into the app's cache under its display
     * name, and the copy's path is returned; null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is taken as a plain path, as with a Uri parsed from
        // '/sdcard/x.jpg'.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        // Asks the provider only for the display name; a null cursor or an empty result leaves
        // name null.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            // no name from the provider; one is made below
        }
        if (TextUtils.isEmpty(name)) {
            // Falls back to the last segment of the uri path, so a content uri ending in
            // '/files/42' gives '42'.
            name = getFileName(uri.getPath());
        }
        File dir = new File(context.getCacheDir(), "uri_files");
        if (!createOrExistsDir(dir)) {
            return null;
        }
        // A later uri with the same display name overwrites the earlier copy, so two uris with one
        // name share a cache file.
        File file = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads a text file from assets as UTF-8.
     */
    public static String readAsset(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The bytes are collected first and decoded once, so a multibyte UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            return out.toString("UTF-8");
        }
    }

    public static String readText(Context context, String fileName) throws IOException {
        return readAsset(context, fileName);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads until -1 and writes only len bytes each time, because the last read usually fills
        // part of the buffer. Neither stream is closed here; the callers own them.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
