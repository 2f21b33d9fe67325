/*
 * Builds intents and URIs for opening links in browsers and for the Passport social and auth
 * redirect schemes, and chooses which installed browser to prefer. findPreferredBrowser first asks
 * the PackageManager for the best handler of an https view intent and keeps it only if it is a
 * KnownBrowser; otherwise it scans every handler and keeps the known one declared earliest.
 * findPreferredBrowser, canHandleUrl and resolveUrl resolve with getResolveFlags, while
 * isDefaultBrowserIn uses MATCH_DEFAULT_ONLY alone. openInBrowserApp pins the intent to one
 * browser and falls back to an unpinned open when that fails.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity

object BrowserLauncher {

    /**
     * Forwards all arguments unchanged to SocialBrowserActivity.createIntent; callers that omit
     * the last two pass null and false.
     */
    @JvmStatic
    fun createSocialBrowserIntent(
        context: Context,
        uri: Uri,
        targetPackageName: String? = null,
        skipSettingTargetPackageName: Boolean = false,
    ): Intent =
        SocialBrowserActivity.createIntent(context, uri, targetPackageName, skipSettingTargetPackageName)

    /**
     * Same as createSocialBrowserIntent with no target package and skipSettingTargetPackageName
     * false.
     */
    @JvmStatic
    fun createBrowserIntent(context: Context, uri: Uri): Intent =
        createSocialBrowserIntent(context, uri)

    @JvmStatic
    fun findPreferredBrowser(packageManager: PackageManager): String? {
        val uri = Uri.parse("https://yandex.ru/")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val resolveFlags = getResolveFlags()
        val activity = packageManager.resolveActivity(intent, resolveFlags)
        if (activity != null) {
            val packageName = activity.activityInfo.packageName
            // The best match is returned only when its package equals a KnownBrowser package; any
            // other match falls through to the scan below.
            KnownBrowser.values().forEach { knownBrowser ->
                if (TextUtils.equals(packageName, knownBrowser.packageName)) {
                    return packageName
                }
            }
        }
        // Otherwise pick the installed known browser declared first in KnownBrowser
        var result: KnownBrowser? = null
        for (resolveInfo in packageManager.queryIntentActivities(intent, resolveFlags)) {
            KnownBrowser.values().forEach { knownBrowser ->
                if ((resolveInfo.activityInfo.packageName == knownBrowser.packageName) &&
                    ((result == null) || (result!!.ordinal > knownBrowser.ordinal))
                ) {
                    result = knownBrowser
                }
            }
        }
        // Null when no handler of the link is a KnownBrowser, including when nothing handles it at
        // all.
        return result?.packageName
    }

    @JvmStatic
    fun getSocialRedirectUrl(context: Context): String =
        String.format(
            "%s.%s://%s/",
            context.packageName,
            "passport",
            "social"
        )

    /**
     * Only scheme and authority are set, so the URI has no path or query, and isPassportUri
     * compares exactly these two parts.
     */
    @JvmStatic
    fun buildAuthUri(context: Context): Uri =
        Uri.Builder()
            .scheme("${context.packageName}.passport")
            .authority("n2b_auth")
            .build()

    @JvmStatic
    fun isPassportUri(context: Context, uri: Uri): Boolean {
        val authUri = buildAuthUri(context)
        // Both parts compare ignoring case, and path and query are not looked at, so any URI under
        // this scheme and authority matches.
        return authUri.scheme.equals(uri.scheme, ignoreCase = true) &&
                authUri.authority.equals(uri.authority, ignoreCase = true)
    }

    // MATCH_DEFAULT_ONLY, plus MATCH_ALL on API 23+
    fun getResolveFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // MATCH_ALL turns off the platform's result filtering from API 23, so queries can list
            // every handler.
            PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_ALL
        } else {
            PackageManager.MATCH_DEFAULT_ONLY
        }

    fun canHandleUrl(packageManager: PackageManager, url: String): Boolean =
        resolveUrl(packageManager, url) != null

    fun isDefaultBrowserIn(
        packageManager: PackageManager,
        browserSet: Set<KnownBrowser>
    ): Boolean {
        // An empty set returns false without querying the PackageManager.
        if (browserSet.isEmpty()) {
            return false
        }
        // Uses MATCH_DEFAULT_ONLY alone rather than getResolveFlags, so the answer does not vary
        // with API level.
        val activity = packageManager.resolveActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://yandex.ru/")
            ),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // A null resolution or package yields false.
        val packageName = activity?.activityInfo?.packageName
        return packageName != null && browserSet.any { it.packageName == packageName }
    }

    fun isYandexBrowserDefault(packageManager: PackageManager): Boolean =
        isDefaultBrowserIn(packageManager, KnownBrowser.getYandexBrowsers())

    fun openInBrowser(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // FLAG_ACTIVITY_NEW_TASK starts the browser in its own task; an ActivityNotFoundException
        // from startActivity propagates to the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    fun openInBrowserApp(
        activity: Activity,
        url: String,
        browser: KnownBrowser?
    ): Boolean {
        // True means the link went to the requested browser or none was requested; false means it
        // fell back to any handler, and that fallback can itself throw.
        return if (browser == null) {
            openInBrowser(activity, url)
            true
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // setPackage limits resolution to this browser, so startActivity throws
                // ActivityNotFoundException when it is absent or cannot open the link.
                intent.setPackage(browser.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                openInBrowser(activity, url)
                false
            }
        }
    }

    fun resolveUrl(packageManager: PackageManager, url: String): ResolveInfo? {
        val uri = Uri.parse(url)
        return packageManager.resolveActivity(
            Intent(Intent.ACTION_VIEW, uri),
            getResolveFlags()
        )
    }

    /**
     * Declaration order is the preference order findPreferredBrowser uses: a lower ordinal wins,
     * so the Yandex entries outrank CHROME and those after it.
     */
    enum class KnownBrowser(val packageName: String) {
        YA_BRO("com.yandex.browser"),
        YA_BRO_BETA("com.yandex.browser.beta"),
        YA_BRO_ALPHA("com.yandex.browser.alpha"),
        YA_SEARCHAPP("com.yandex.searchapp"),
        YA_SEARCHAPP_BETA("com.yandex.searchapp.beta"),
        YA_START("ru.yandex.searchplugin"),
        YA_START_BETA("ru.yandex.searchplugin.beta"),
        CHROME("com.android.chrome"),
        CHROME_BETA("com.android.chrome.beta"),
        CHROME_DEV("com.android.chrome.dev"),
        FIREFOX("org.mozilla.firefox"),
        HUAWEI("com.huawei.browser"),
        OPERA("com.opera.browser"),
        SAMSUNG("com.sec.android.app.sbrowser");

        companion object {
            /**
             * Builds the set on each call; it holds the seven Yandex entries and no others.
             */
            fun getYandexBrowsers() =
                setOf(
                    YA_BRO,
                    YA_BRO_BETA,
                    YA_BRO_ALPHA,
                    YA_SEARCHAPP,
                    YA_SEARCHAPP_BETA,
                    YA_START,
                    YA_START_BETA
                )
        }
    }
}
