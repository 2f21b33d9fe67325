/*
 * Stateless singleton that yields a MasterToken from a Response through the static parseXToken,
 * not parseTokenResponse.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.PassportResponseParser

internal object MailishAuthMasterTokenParser : (Response) -> MasterToken {
    override fun invoke(response: Response): MasterToken {
        return PassportResponseParser.parseXToken(response)
    }
}
