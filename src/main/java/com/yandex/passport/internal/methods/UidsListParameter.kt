/*
 * Wraps a list of uids as a parameter under UidsListKey, which stores it as an ArrayList.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PassportUid

class UidsListParameter(uids: List<PassportUid>) : MethodParameter<List<PassportUid>>(UidsListKey, uids)
