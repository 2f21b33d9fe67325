/*
 * Turns an OkHttp Response into an AuthorizationStartResult by handing it to an injected
 * PassportResponseParser.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.AuthorizationStartResult

/**
 * Usable wherever a (Response) -> AuthorizationStartResult function is expected.
 */
internal class AuthorizationStartParser(private val parser: PassportResponseParser) :
    (Response) -> AuthorizationStartResult {
    override fun invoke(response: Response): AuthorizationStartResult {
        return parser.parseAuthorizationStartResponse(response)
    }
}
