/*
 * Turns a reply into an AuthUrlResult; each call is forwarded unchanged to parseAuthUrlResult on
 * the parser supplied at construction.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.AuthUrlResult
import okhttp3.Response

class TrackIdByMasterTokenParser(passportResponseParser: PassportResponseParser)
    : (Response) -> AuthUrlResult by passportResponseParser::parseAuthUrlResult
