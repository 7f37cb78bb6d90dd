// Stand-in for the HeyTap statistics SDK class GzipUtil, which no registry serves.
package com.heytap.statistics.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip for UTF-8 text. A null input gives an empty result.
 */
public class GzipUtil {
    private static final String TAG = "GzipUtil";

    public static byte[] compress(String text) {
        if (text == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        }
        return out.toByteArray();
    }

    public static String uncompress(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
