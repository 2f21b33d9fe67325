package com.yandex.passport.api

/**
 * The plain numeric uid, as the backend and the other apps see it.
 */
object PlainUid {
    fun of(value: Long): Long = value
}
