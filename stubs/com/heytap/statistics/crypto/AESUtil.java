// Stand-in for the HeyTap statistics SDK class AESUtil, which no registry serves.
package com.heytap.statistics.crypto;

import com.heytap.statistics.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 128-bit key taken from the SHA-256 of the given key text. A failure gives an empty
 * array.
 */
public class AESUtil {
    private static final String TAG = "AESUtil";

    private final String key;

    public AESUtil(String key) {
        this.key = key;
    }

    public byte[] encrypt(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            LogUtil.e(TAG, e);
            return new byte[0];
        }
    }
}
