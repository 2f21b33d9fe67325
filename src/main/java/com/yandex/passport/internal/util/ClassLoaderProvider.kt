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

    /**
     * The device is a television (its UI mode type): the router's web sign-in runs in the TV screen
     * (AuthInWebViewActivity, ui/tv) there.
     */
    @JvmStatic
    fun isAvailable(context: android.content.Context): Boolean {
        val uiModeManager = context.getSystemService(android.content.Context.UI_MODE_SERVICE) as? android.app.UiModeManager
        return uiModeManager?.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * Whether this process may open a screen itself now: its application is in the foreground (a process
     * in the background may not start activities, so a push posts a notification instead).
     */
    @JvmStatic
    fun canStartActivity(context: android.content.Context): Boolean {
        val activityManager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val pid = android.os.Process.myPid()
        return activityManager.runningAppProcesses.orEmpty().any {
            it.pid == pid && it.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
