/*
 * Declares saving a ClientToken per uid and reading it back by uid and client id, with null when
 * absent.
 */
package com.yandex.passport.internal.dao

import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.PassportUid

internal interface UserInfoDao {
    fun getUserInfo(uid: PassportUid, decryptedClientId: String): ClientToken?

    fun saveUserInfo(uid: PassportUid, clientToken: ClientToken)
}
