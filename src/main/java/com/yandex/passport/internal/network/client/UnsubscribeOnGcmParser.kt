package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

/**
 * The Boolean is passed through unchanged from parseUnsubscribeOnGcmResponse.
 */
internal class UnsubscribeOnGcmParser(private val parser: PassportResponseParser) :
    (Response) -> Boolean {
    override fun invoke(response: Response): Boolean {
        return parser.parseUnsubscribeOnGcmResponse(response)
    }
}
