package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.PassportResponseParser

/**
 * Delegates to parseTokenResponse exactly as MailishAuthExtMasterTokenParser
 * does, so both behave alike.
 */
internal object MailishAuthExtMasterTokenParserAlt : (Response) -> MasterToken {
    override fun invoke(response: Response): MasterToken {
        return PassportResponseParser.parseTokenResponse(response)
    }
}
