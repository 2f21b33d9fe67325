/*
 * Produces a PhoneNumberValidationResult from a Response by calling parsePhoneNumberInfo on the
 * injected PassportResponseParser and returning that result without changes.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.entities.PhoneNumberValidationResult
import com.yandex.passport.internal.network.PassportResponseParser

internal class ValidatePhoneNumberParser(private val parser: PassportResponseParser) :
    (Response) -> PhoneNumberValidationResult {
    override fun invoke(response: Response): PhoneNumberValidationResult {
        return parser.parsePhoneNumberInfo(response)
    }
}
