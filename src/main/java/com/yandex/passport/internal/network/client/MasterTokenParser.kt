/*
 * Obtains a MasterToken by calling parseMasterTokenResponse on the parser instance given to the
 * constructor, passing the Response through unchanged.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.PassportResponseParser

internal class MasterTokenParser(private val parser: PassportResponseParser) :
    (Response) -> MasterToken {
    override fun invoke(response: Response): MasterToken {
        return parser.parseMasterTokenResponse(response)
    }
}
