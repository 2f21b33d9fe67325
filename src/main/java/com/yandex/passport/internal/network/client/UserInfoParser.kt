/*
 * Builds a UserInfo from a reply by delegating each invocation to parseCachedUserInfo on the
 * PassportResponseParser passed in.
 */
package com.yandex.passport.internal.network.client

import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.PassportResponseParser
import okhttp3.Response

class UserInfoParser(
    passportResponseParser: PassportResponseParser
) : (Response) -> UserInfo by passportResponseParser::parseCachedUserInfo
