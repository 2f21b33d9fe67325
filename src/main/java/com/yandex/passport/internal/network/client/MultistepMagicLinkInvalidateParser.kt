/*
 * Passes a Response to parseMultistepMagicLinkInvalidateResponse on the injected parser; returning
 * Unit, it carries no value back, only any thrown exception.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal class MultistepMagicLinkInvalidateParser(private val parser: PassportResponseParser) :
    (Response) -> Unit {
    override fun invoke(response: Response) {
        return parser.parseMultistepMagicLinkInvalidateResponse(response)
    }
}
