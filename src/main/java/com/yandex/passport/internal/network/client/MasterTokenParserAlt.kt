/*
 * Matches MasterTokenParser exactly: the Response goes to the injected parser's
 * parseMasterTokenResponse and the MasterToken comes back as is.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.PassportResponseParser

internal class MasterTokenParserAlt(private val parser: PassportResponseParser) :
    (Response) -> MasterToken {
    override fun invoke(response: Response): MasterToken {
        return parser.parseMasterTokenResponse(response)
    }
}
