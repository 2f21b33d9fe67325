/*
 * Reads a PersonProfile from a reply through parsePersonProfile, referenced on the class itself,
 * so no parser instance is kept.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

object PersonProfileParser : (Response) -> PersonProfile by PassportResponseParser::parsePersonProfile
