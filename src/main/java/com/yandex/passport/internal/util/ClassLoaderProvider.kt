package com.yandex.passport.internal.util

/**
 * The class loader of the sign-in classes, set on bundles before their parcelables are read.
 */
object ClassLoaderProvider {
    @JvmStatic
    fun getClassLoader(): ClassLoader = ClassLoaderProvider::class.java.classLoader!!

    /** The host application's launcher icon (the lite sign-in's landing page shows it). */
    @JvmStatic
    fun getApplicationIcon(context: android.content.Context): android.graphics.drawable.Drawable =
        context.packageManager.getApplicationIcon(context.applicationInfo)
}
