/*
 * Reads a PhoneConfirmationResult from a reply using parseSendCodeResponse, referenced through the
 * class so the singleton holds no parser.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import okhttp3.Response

object SmsCodeSendingParser : (Response) -> PhoneConfirmationResult by PassportResponseParser::parseSendCodeResponse
