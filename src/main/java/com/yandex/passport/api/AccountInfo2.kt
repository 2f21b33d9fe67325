package com.yandex.passport.api

interface AccountInfo2 {
    val name: String
    val theme: Theme
    val flags: AccountFlags
    val isActive: Boolean
    /**
     * Uid is non-null here, unlike LoginProperties2.getUid().
     */
    val uid: Uid
}
