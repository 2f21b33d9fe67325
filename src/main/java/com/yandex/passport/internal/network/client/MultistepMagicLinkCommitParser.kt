/*
 * Hands a Response to the injected parser's parseMultistepMagicLinkCommitResponse; the Unit return
 * leaves completing or throwing as the only outcomes.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal class MultistepMagicLinkCommitParser(private val parser: PassportResponseParser) :
    (Response) -> Unit {
    override fun invoke(response: Response) {
        return parser.parseMultistepMagicLinkCommitResponse(response)
    }
}
