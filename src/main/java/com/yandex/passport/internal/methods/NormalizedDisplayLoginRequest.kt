/*
 * Request that pairs a normalized display login with NormalizedDisplayLoginKey for bundle
 * transport.
 */
package com.yandex.passport.internal.methods

class NormalizedDisplayLoginRequest(normalizedDisplayLogin: String) :
    KeyedRequest<String>(NormalizedDisplayLoginKey, normalizedDisplayLogin)
