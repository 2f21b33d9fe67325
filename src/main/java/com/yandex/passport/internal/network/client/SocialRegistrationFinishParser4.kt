/*
 * Another singleton sending a reply to parseSocialRegistrationFinishResponse, giving Unit and
 * holding no parser.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

object SocialRegistrationFinishParser4 : (Response) -> Unit by PassportResponseParser::parseSocialRegistrationFinishResponse
