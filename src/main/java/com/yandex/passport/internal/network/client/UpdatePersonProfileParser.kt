/*
 * Singleton that runs the static parseUpdatePersonProfileResponse on a Response; returning Unit,
 * it only completes or lets exceptions through.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal object UpdatePersonProfileParser : (Response) -> Unit {
    override fun invoke(response: Response) {
        return PassportResponseParser.parseUpdatePersonProfileResponse(response)
    }
}
