package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

/**
 * The Boolean is passed through unchanged from the status check (true for an "ok" status).
 */
internal class UnsubscribeOnGcmParser(private val parser: PassportResponseParser) :
    (Response) -> Boolean {
    override fun invoke(response: Response): Boolean {
        return parser.checkStatusOk(response)
    }
}
