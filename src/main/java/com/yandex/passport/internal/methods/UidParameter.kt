package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PassportUid

/**
 * Для методов в которых требуется Uid аккаунта для обработки
 */
class UidParameter(uid: PassportUid) : MethodParameter<PassportUid>(PassportUidKey, uid)
