/*
 * Builds a Linkage from a Response by calling the injected parser's parseYandexTokenCheck and
 * returning its result unchanged.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.network.PassportResponseParser

internal class LinkageParser(private val parser: PassportResponseParser) :
    (Response) -> Linkage {
    override fun invoke(response: Response): Linkage {
        return parser.parseYandexTokenCheck(response)
    }
}
