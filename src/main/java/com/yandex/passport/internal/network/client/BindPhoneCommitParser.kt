/*
 * Feeds a Response to PassportResponseParser.parseBindPhoneCommitResponse; since it returns Unit,
 * the call either completes or lets that method's exception through.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal object BindPhoneCommitParser : (Response) -> Unit {
    override fun invoke(response: Response) {
        return PassportResponseParser.parseBindPhoneCommitResponse(response)
    }
}
