/*
 * Reads an optional String from a reply via parseCountry, needing no parser instance.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

object CountrySuggestionParser : (Response) -> String? by PassportResponseParser::parseCountry
