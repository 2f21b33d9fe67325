/*
 * Derives a WebAM URL with the query parameter mode=childishRestrict added to whatever getWebAmUrl
 * resolves, including override or backup hosts.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.common.url.asUri
import com.yandex.passport.internal.Environment

public fun BaseUrlProvider.withChildishMode(environment: Environment): String {
    val urlTemplate = getWebAmUrl(environment).asUri().buildUpon()
        .appendQueryParameter(
            "mode",
            "childishRestrict",
        )
        .build()
    return UrlUtils.fromUri(urlTemplate)
}
