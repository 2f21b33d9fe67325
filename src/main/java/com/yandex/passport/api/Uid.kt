package com.yandex.passport.api

interface Uid {
    /**
     * The empty companion lets extension functions declared on Uid.Companion be called as
     * Uid.something().
     */
    companion object
    /**
     * Environment in which account exists.
     */
    val environment: Environment

    /**
     * Account id.
     */
    val value: Long


}
