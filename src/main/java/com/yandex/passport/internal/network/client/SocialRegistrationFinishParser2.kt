/*
 * Passes a reply to parseSocialRegistrationFinishResponse and returns Unit, with no parser
 * instance needed.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

object SocialRegistrationFinishParser2 : (Response) -> Unit by PassportResponseParser::parseSocialRegistrationFinishResponse
