/*
 * Request that pairs a Cookie with PassportCookieKey so it travels in a bundle.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Cookie

class CookieRequest(cookie: Cookie) : KeyedRequest<Cookie>(PassportCookieKey, cookie)
