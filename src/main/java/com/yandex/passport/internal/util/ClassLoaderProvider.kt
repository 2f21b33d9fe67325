package com.yandex.passport.internal.util

/**
 * The class loader of the sign-in classes, set on bundles before their parcelables are read.
 */
object ClassLoaderProvider {
    @JvmStatic
    fun getClassLoader(): ClassLoader = ClassLoaderProvider::class.java.classLoader!!
}
