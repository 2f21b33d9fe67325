/*
 * Reads a reply as a JwtToken: invoking an instance calls parseRawJwt on the supplied
 * PassportResponseParser.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

class AnonymizedUserInfoParser(
    passportResponseParser: PassportResponseParser
) : (Response) -> JwtToken by passportResponseParser::parseRawJwt
