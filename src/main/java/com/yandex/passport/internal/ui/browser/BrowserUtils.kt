/*
 * Helpers for opening links and recognizing the app's own callback URIs. findBrowserPackage and
 * isDefaultBrowserIn ask the PackageManager which apps handle an https link and match their
 * package names against the BrowserApp list. When no known browser is the default, the enum's
 * declaration order ranks the candidates. The social prefix and the native-to-browser URI are
 * built from the app's package name, so each host app gets its own scheme.
 */
package com.yandex.passport.internal.ui.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build

object BrowserUtils {
    @JvmStatic
    fun createBrowserIntent(
        context: Context,
        uri: Uri,
        targetPackageName: String? = null,
        skipSettingTargetPackageName: Boolean = false
    ): Intent {
        // All work is done by SocialBrowserActivity.createIntent; this only forwards the
        // arguments.
        return SocialBrowserActivity.createIntent(context, uri, targetPackageName, skipSettingTargetPackageName)
    }

    @JvmStatic
    fun createIntent2(context: Context, uri: Uri): Intent {
        // Same as createBrowserIntent with no target package and the skip flag false.
        return createBrowserIntent(context, uri)
    }

    @JvmStatic
    fun findBrowserPackage(packageManager: PackageManager): String? {
        // Any https URL works here, since the query only asks which apps handle web links.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://yandex.ru/")
        )
        val queryFlags = queryFlags

        // search default browser among known browsers
        val resolveInfo = packageManager.resolveActivity(intent, queryFlags)
        // First pass: if the system's preferred handler is a known BrowserApp, it wins at once,
        // whatever its rank.
        if (resolveInfo != null) {
            val activityPackage = resolveInfo.activityInfo.packageName
            for (browserApp in BrowserApp.values()) {
                if (activityPackage == browserApp.packageName) {
                    return activityPackage
                }
            }
        }

        // fallback: search best browser among known browsers
        val resolveInfoList = packageManager.queryIntentActivities(intent, queryFlags)
        var bestBrowser: BrowserApp? = null
        for (info in resolveInfoList) {
            for (browserApp in BrowserApp.values()) {
                if (info.activityInfo.packageName == browserApp.packageName) {
                    if (bestBrowser == null ||
                        bestBrowser.ordinal > browserApp.ordinal
                    ) { // determine best browser by enum ordinal
                        bestBrowser = browserApp
                    }
                }
            }
        }
        return bestBrowser?.packageName
    }

    @JvmStatic
    fun getSocialUriPrefix(context: Context): String {
        return String.format(
            "%s.%s://%s/",
            context.packageName,
            "passport",
            "social"
        )
    }

    @JvmStatic
    fun getNativeToBrowserUri(context: Context): Uri {
        return Uri.Builder()
            .scheme(context.packageName + ".passport")
            .authority("n2b_auth")
            .build()
    }

    @JvmStatic
    fun isNativeToBrowserUri(context: Context, uri: Uri): Boolean {
        val refUri = getNativeToBrowserUri(context)
        // Only the scheme and authority are compared, ignoring case, so any path or query on the
        // incoming URI still matches.
        return refUri.scheme.equals(uri.scheme, ignoreCase = true) &&
                refUri.authority.equals(uri.authority, ignoreCase = true)
    }

    val queryFlags: Int
        /**
         * Флаги запроса для определения обработчика https ссылки.
         */
        get() {
            // From API 23 (M), MATCH_ALL is added so that the platform does not filter the
            // resolved results.
            var queryFlags = PackageManager.MATCH_DEFAULT_ONLY
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                queryFlags = queryFlags or PackageManager.MATCH_ALL
            }
            return queryFlags
        }

    fun canHandleUrl(packageManager: PackageManager, url: String): Boolean {
        // resolveActivity can also return the system chooser when no default is set, so true means
        // some handler exists, not that it is a particular browser.
        val resolveInfo = resolveUrl(packageManager, url)
        return resolveInfo != null
    }

    /**
     * Возвращает `true`, если предпочтительный обработчик ссылки равен одному из указанных.
     */
    fun isDefaultBrowserIn(pm: PackageManager, browsers: Set<BrowserApp>): Boolean {
        // An empty set returns false at once, without querying the PackageManager.
        if (browsers.isEmpty()) {
            return false
        }
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://yandex.ru/")
        )

        // Unlike queryFlags, only MATCH_DEFAULT_ONLY is used here, even on API 23 and above.
        val resolveInfo = pm.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        val defaultBrowser = resolveInfo?.activityInfo?.packageName
        // No resolved handler gives a null package name, which falls through to false.
        return defaultBrowser?.let { packageName ->
            browsers.any { it.packageName == packageName }
        } ?: false
    }

    /**
     * Возвращает `true`, если один из предпочтительных браузеров
     * является обработчиком по умолчанию в системе.
     */
    fun isSupportedBrowserDefault(pm: PackageManager): Boolean {
        // The Chrome entries are not in preferredBrowsers, so Chrome as the default browser gives
        // false.
        return isDefaultBrowserIn(pm, BrowserApp.preferredBrowsers)
    }

    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    }

    fun resolveUrl(packageManager: PackageManager, url: String): ResolveInfo? {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        val queryFlags = queryFlags
        return packageManager.resolveActivity(intent, queryFlags)
    }

    /**
     * Declaration order is the priority that findBrowserPackage uses, so reordering entries
     * changes which browser is picked.
     */
    enum class BrowserApp(val packageName: String) {
        YA_BRO("com.yandex.browser"),
        YA_BRO_BETA("com.yandex.browser.beta"),
        YA_BRO_ALPHA("com.yandex.browser.alpha"),

        YA_SEARCHAPP("com.yandex.searchapp"),
        YA_PP("ru.yandex.searchplugin"),
        YA_PP_BETA("ru.yandex.searchplugin.beta"),
        YA_PP_ALPHA("ru.yandex.searchplugin.alpha"),
        YA_PP_DEV("ru.yandex.searchplugin.dev"),

        CHROME("com.android.chrome"),
        CHROME_BETA("com.android.chrome.beta"),
        CHROME_DEV("com.android.chrome.dev");

        companion object {
            /**
             * A new set is built on each access. It holds every Yandex entry and no Chrome entry.
             */
            val preferredBrowsers: Set<BrowserApp>
                get() {
                    return setOf(
                        YA_BRO,
                        YA_BRO_BETA,
                        YA_BRO_ALPHA,
                        YA_PP,
                        YA_PP_BETA,
                        YA_PP_ALPHA,
                        YA_PP_DEV,
                        YA_SEARCHAPP
                    )
                }
        }
    }
}
