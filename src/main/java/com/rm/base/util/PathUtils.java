/*
 * Forwards getFileName to FileUtils, so results and null handling match it exactly.
 */
package com.rm.base.util;

/**
 * Path helpers; the name part of a path is the one FileUtils gives.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }
}
