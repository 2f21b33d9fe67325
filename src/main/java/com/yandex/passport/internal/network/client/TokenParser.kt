package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.PassportResponseParser

/**
 * Reads the reply through the static parseTokenResponse, not parseMasterTokenResponse, although both yield a MasterToken.
 */
internal class TokenParser(private val parser: PassportResponseParser) :
    (Response) -> MasterToken {
    override fun invoke(response: Response): MasterToken {
        return PassportResponseParser.parseTokenResponse(response)
    }
}
