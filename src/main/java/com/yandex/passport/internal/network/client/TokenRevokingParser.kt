package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

/**
 * The Int result (the reply's status code, PassportResponseParser.getStatusCode: the only static
 * reader of a reply that gives an Int) is passed straight through, and no PassportResponseParser
 * instance is needed.
 */
object TokenRevokingParser : (Response) -> Int by PassportResponseParser::getStatusCode
