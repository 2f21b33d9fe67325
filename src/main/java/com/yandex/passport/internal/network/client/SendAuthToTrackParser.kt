/*
 * Checks a reply through checkStatusVoid on the given parser; the Void? result can only be null.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

class SendAuthToTrackParser(passportResponseParser: PassportResponseParser)
    : (Response) -> Void? by passportResponseParser::checkStatusVoid
