/*
 * Holds read-only login parameters: extra headers, a top-level domain, an optional return URL and
 * an optional uid. The Builder exposes the same getters, sets the return URL, tld and uid through
 * chained with-methods, and has no setter for extra headers. FACTORY creates it as an
 * AuthProperties.LoginPropertiesBuilder.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.properties.AuthProperties

interface LoginProperties2 {
    fun getExtraHeaders(): Map<String, String>
    fun getTld(): String
    fun getReturnUrl(): String?
    fun getUid(): Uid?

    interface Builder : LoginProperties2 {
        fun build(): LoginProperties2
        fun withReturnUrl(returnUrl: String): Builder
        fun withTld(tld: String): Builder
        fun withUid(uid: Uid): Builder

        companion object {
            @JvmField
            val FACTORY: BuilderFactory = BuilderFactory

            object BuilderFactory {
                fun createBuilder(): Builder = AuthProperties.LoginPropertiesBuilder()
            }
        }
    }
}
