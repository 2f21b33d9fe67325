package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

/**
 * The Int result is passed straight through, and no PassportResponseParser instance is needed.
 */
object TokenRevokingParser : (Response) -> Int by PassportResponseParser::parseTokenRevokingResponse
