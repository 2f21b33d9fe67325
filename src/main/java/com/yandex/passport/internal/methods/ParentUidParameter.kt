/*
 * Wraps a parent PassportUid as a method parameter under ParentUidKey.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PassportUid

class ParentUidParameter(uid: PassportUid) : MethodParameter<PassportUid>(ParentUidKey, uid)
