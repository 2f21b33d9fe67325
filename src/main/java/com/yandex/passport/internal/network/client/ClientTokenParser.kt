/*
 * Returns a String read from a reply by the bound parser's parseAccessTokenWithPayment method.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

class ClientTokenParser(passportResponseParser: PassportResponseParser)
    : (Response) -> String by passportResponseParser::parseAccessTokenWithPayment
