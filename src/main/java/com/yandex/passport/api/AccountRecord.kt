package com.yandex.passport.api

interface AccountRecord {
    /**
     * Account name.
     */
    val name: String

    /**
     * [Uid] of account.
     */
    val uid: Uid

    /**
     * Only uid becomes writable; name stays read-only.
     */
    interface MutableAccountRecord : AccountRecord {
        override var uid: Uid
    }
}
