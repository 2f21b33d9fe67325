/*
 * Same body as UpdatePersonProfileParser: the Response goes to the static
 * parseUpdatePersonProfileResponse and nothing but Unit comes back.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal object UpdatePersonProfileParserAlt : (Response) -> Unit {
    override fun invoke(response: Response) {
        return PassportResponseParser.parseUpdatePersonProfileResponse(response)
    }
}
