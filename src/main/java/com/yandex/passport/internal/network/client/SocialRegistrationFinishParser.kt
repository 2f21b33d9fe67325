/*
 * Singleton that runs the static parseSocialRegistrationFinishResponse on a Response; with a Unit
 * result, callers get no data back.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal object SocialRegistrationFinishParser : (Response) -> Unit {
    override fun invoke(response: Response) {
        return PassportResponseParser.parseSocialRegistrationFinishResponse(response)
    }
}
