package com.yandex.passport.api

/**
 * Has a [Uid] inside.
 */
interface HasUid {
    /**
     * User Id.
     */
    val uid: Uid
}
