/*
 * Produces a JwtToken from a Response by delegating to parseJwt on the PassportResponseParser
 * instance supplied at construction.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.network.PassportResponseParser

internal class JwtTokenParser(private val parser: PassportResponseParser) :
    (Response) -> JwtToken {
    override fun invoke(response: Response): JwtToken {
        return parser.parseJwt(response)
    }
}
