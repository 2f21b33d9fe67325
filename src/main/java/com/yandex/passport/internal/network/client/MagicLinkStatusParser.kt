/*
 * Reads a MagicLinkStatus from a Response via parseMagicLinkResult on the injected
 * PassportResponseParser; exceptions from that call reach the caller unchanged.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.MagicLinkStatus

internal class MagicLinkStatusParser(private val parser: PassportResponseParser) :
    (Response) -> MagicLinkStatus {
    override fun invoke(response: Response): MagicLinkStatus {
        return parser.parseMagicLinkResult(response)
    }
}
