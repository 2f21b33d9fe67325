/*
 * Keeps the credentials-read permission name in a mutable static field.
 * setReadCredentialsPermission replaces it for every later caller of the getter.
 */
package com.yandex.passport.internal;

public class ReadCredentialsPermission {

    public static String readCredentialsPermission = "com.yandex.permission.READ_CREDENTIALS";

    public static String getReadCredentialsPermission() {
        return readCredentialsPermission;
    }

    public static void setReadCredentialsPermission(String readCredentialsPermission) {
        ReadCredentialsPermission.readCredentialsPermission = readCredentialsPermission;
    }
}
