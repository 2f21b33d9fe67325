/*
 * Singleton that runs the static parseSmsCodeVerificationResponse on a Response and yields Unit,
 * so it only completes or throws.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal object SmsCodeVerificationParser : (Response) -> Unit {
    override fun invoke(response: Response) {
        return PassportResponseParser.parseSmsCodeVerificationResponse(response)
    }
}
