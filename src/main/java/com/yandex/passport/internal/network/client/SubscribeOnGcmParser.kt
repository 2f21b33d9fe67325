package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

/**
 * The Boolean comes straight from the parser's status check; this wrapper adds no interpretation.
 */
internal class SubscribeOnGcmParser(private val parser: PassportResponseParser) :
    (Response) -> Boolean {
    override fun invoke(response: Response): Boolean {
        return parser.checkStatusOk(response)
    }
}
