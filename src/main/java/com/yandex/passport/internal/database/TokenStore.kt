package com.yandex.passport.internal.database

import com.yandex.passport.internal.entities.PassportUid

/** Where the client tokens of accounts are kept. */
interface TokenStore {
    fun deleteTokens(uid: PassportUid)
}
