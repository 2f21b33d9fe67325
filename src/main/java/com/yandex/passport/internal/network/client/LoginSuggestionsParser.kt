/*
 * Returns the list of login strings that the static getLogins extracts from a Response, untouched.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal object LoginSuggestionsParser : (Response) -> List<String> {
    override fun invoke(response: Response): List<String> {
        return PassportResponseParser.getLogins(response)
    }
}
