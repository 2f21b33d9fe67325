/*
 * Stateless singleton that yields a MasterToken by passing the Response to the static
 * parseTokenResponse and returning its result.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.PassportResponseParser

internal object MailishAuthExtMasterTokenParser : (Response) -> MasterToken {
    override fun invoke(response: Response): MasterToken {
        return PassportResponseParser.parseTokenResponse(response)
    }
}
