/*
 * Reads a reply into an ExternalApplicationPermissionsResult, possibly null, by delegating the
 * whole function call to parseExternalApplicationPermissionsResponse on the parser passed in.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import okhttp3.Response

class ExternalPermissionsParser(passportResponseParser: PassportResponseParser)
    : (Response) -> ExternalApplicationPermissionsResult? by passportResponseParser::parseExternalApplicationPermissionsResponse
