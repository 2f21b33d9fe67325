package com.yandex.passport.internal.network

import android.content.Context
import android.net.Uri
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.helper.LocaleHelper
import unnamed.ApplicationDetailsProvider

/**
 * Completes the link of a web page of an account (a card or QR link) with what the page needs to
 * know: the account's uid, the language of the UI and the analytics parameters of this device and
 * application (the ones backend requests carry). The interactions retry while it fails.
 */
class UrlRestorer(
    private val context: Context,
    private val analyticsHelper: AnalyticsHelper,
    private val localeHelper: LocaleHelper,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {

    /** Throws [IllegalArgumentException] for a link that is not an absolute URL. */
    fun restore(uid: Long, url: String): Uri {
        val uri = Uri.parse(url)
        require(uri.scheme != null && uri.host != null) { "not an absolute url: $url" }
        val builder = uri.buildUpon().appendQueryParameter("uid", uid.toString())
        val locale = localeHelper.getLocale() ?: context.resources.configuration.locales[0]
        builder.appendQueryParameter("lang", locale.language)
        val analytics = analyticsHelper.getAnalyticalData(
            applicationDetailsProvider.applicationPackageName,
            applicationDetailsProvider.applicationVersion
        )
        for ((name, value) in analytics) {
            builder.appendQueryParameter(name, value)
        }
        return builder.build()
    }
}
