/*
 * Reports a CommonUrl as the "url" parameter, using its raw urlString as the value.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.url.CommonUrl

internal class UrlParam(
    url: CommonUrl
) : ReportParam {
    override val name: String
        get() = "url"

    override val value: String = url.urlString
}
