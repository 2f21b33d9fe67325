/*
 * Same delegation as SocialRegistrationFinishParser2: a reply goes to
 * parseSocialRegistrationFinishResponse and Unit comes back.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

object SocialRegistrationFinishParser3 : (Response) -> Unit by PassportResponseParser::parseSocialRegistrationFinishResponse
