/*
 * Same body as MailishAuthMasterTokenParser: the Response goes to the static parseXToken and its
 * MasterToken is returned unchanged.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.PassportResponseParser

internal object MailishAuthMasterTokenParserAlt : (Response) -> MasterToken {
    override fun invoke(response: Response): MasterToken {
        return PassportResponseParser.parseXToken(response)
    }
}
