/*
 * Request that pairs a user code string with UserCodeKey for bundle transport.
 */
package com.yandex.passport.internal.methods

class UserCodeRequest(userCode: String) : KeyedRequest<String>(UserCodeKey, userCode)
