/*
 * Maps a reply to a SendMagicLinkStatus; calling an instance runs parseSendMagicLinkResponse on
 * the parser given to its constructor.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.response.SendMagicLinkStatus
import okhttp3.Response

class SendMagicLinkParser(passportResponseParser: PassportResponseParser)
    : (Response) -> SendMagicLinkStatus by passportResponseParser::parseSendMagicLinkResponse
