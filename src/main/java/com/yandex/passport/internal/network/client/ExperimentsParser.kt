/*
 * Yields an ExperimentsJsonContainer, or null, from a reply; each invocation is forwarded to
 * parseDateStamped on the injected parser.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.ExperimentsJsonContainer
import okhttp3.Response

class ExperimentsParser(passportResponseParser: PassportResponseParser)
    : (Response) -> ExperimentsJsonContainer? by passportResponseParser::parseDateStamped
