package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.PhoneConfirmationResult

/**
 * Declares the nested BindPhoneConfirmationResult type as its result, matching what
 * parseResendInfo returns.
 */
internal object BindPhoneSubmitParser :
    (Response) -> PhoneConfirmationResult.BindPhoneConfirmationResult {
    override fun invoke(response: Response): PhoneConfirmationResult.BindPhoneConfirmationResult {
        return PassportResponseParser.parseResendInfo(response)
    }
}
