/*
 * Returns the Boolean that the injected parser's parseLinkageCreationResponse reads from a
 * Response, unchanged.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal class LinkageCreationParser(private val parser: PassportResponseParser) :
    (Response) -> Boolean {
    override fun invoke(response: Response): Boolean {
        return parser.parseLinkageCreationResponse(response)
    }
}
