/*
 * Returns, as one String, what the static getValidationErrors reads from a Response; it adds no
 * formatting.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal object LoginValidationParser : (Response) -> String {
    override fun invoke(response: Response): String {
        return PassportResponseParser.getValidationErrors(response)
    }
}
