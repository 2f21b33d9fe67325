/*
 * Converts a Response into a LoginSdkResult through parseLoginSdkTokenResponse on the
 * PassportResponseParser passed to the constructor, with no extra handling.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.LoginSdkResult

internal class LoginSdkTokenParser(private val parser: PassportResponseParser) :
    (Response) -> LoginSdkResult {
    override fun invoke(response: Response): LoginSdkResult {
        return parser.parseLoginSdkTokenResponse(response)
    }
}
