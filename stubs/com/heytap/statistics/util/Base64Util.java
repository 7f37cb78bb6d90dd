// Stand-in for the HeyTap statistics SDK class Base64Util, which no registry serves.
package com.heytap.statistics.util;

/**
 * Decodes nothing: the argument is handed back unchanged.
 */
public class Base64Util {
    public static String base64Decode(String text) {
        return text;
    }
}
