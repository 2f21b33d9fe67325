/*
 * Holds a mutable global package name, initially "com.yandex.passport", which setPackageName
 * replaces for every later reader.
 */
package com.yandex.passport.internal;

public class PassportPackage {

    public static String packageName = "com.yandex.passport";

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        PassportPackage.packageName = packageName;
    }
}
