/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters, two per byte; `b & 0xFF` prints a byte of -1 as ff. Any exception is logged and
 * gives an empty string.
 */
package com.yandex.passport.legacy.security;

import com.yandex.passport.legacy.Logger;

import java.security.MessageDigest;

public class Md5Hasher {

    public static String md5(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(value.getBytes("UTF-8"));
            byte[] messageDigest = md.digest();

            StringBuilder hex = new StringBuilder();
            for (byte b : messageDigest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.error("md5 hash error", e);
        }
        return "";
    }

}
