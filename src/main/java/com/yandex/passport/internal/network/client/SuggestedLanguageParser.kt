/*
 * Reads an optional language String from a reply via the injected parser's parseLanguage method.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

class SuggestedLanguageParser(passportResponseParser: PassportResponseParser)
    : (Response) -> String? by passportResponseParser::parseLanguage
