/*
 * Singleton that turns a Response into a SocialRegistrationStartResponse by calling the static
 * parser method with the matching name and returning its result unchanged.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.SocialRegistrationStartResponse

internal object SocialRegistrationStartParser : (Response) -> SocialRegistrationStartResponse {
    override fun invoke(response: Response): SocialRegistrationStartResponse {
        return PassportResponseParser.parseSocialRegistrationStartResponse(response)
    }
}
