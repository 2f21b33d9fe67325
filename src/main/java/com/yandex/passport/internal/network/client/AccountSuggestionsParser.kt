/*
 * Turns a reply into an AccountSuggestResult, or null, by forwarding each call to the given
 * parser's parseAccountsList.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.AccountSuggestResult
import okhttp3.Response

class AccountSuggestionsParser(passportResponseParser: PassportResponseParser) : (Response) -> AccountSuggestResult? by passportResponseParser::parseAccountsList
