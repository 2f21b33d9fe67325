/*
 * Describes a login request: an optional error, country, login type, language, account name,
 * origin and package name, plus flags for strict mode, phone auth, debug, silent and registration.
 * The Builder's own methods can only switch debug and silent on, since they take no argument.
 * FACTORY creates the builder as an AuthPropertiesImpl.AuthPropertiesBuilder.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.properties.AuthPropertiesImpl

interface LoginRequestProperties {

    val error: LoginError?

    val isStrictMode: Boolean

    val country: String?

    val loginType: LoginType?

    val language: String?

    val accountName: String?

    val origin: String?

    val packageName: String?

    val isPhoneAuthAllowed: Boolean

    val isDebug: Boolean

    val isSilent: Boolean

    val isRegistrationAllowed: Boolean

    /**
     * Builder класса [LoginRequestProperties]
     */
    interface Builder : LoginRequestProperties {
        fun build(): LoginRequestProperties
        fun enableDebug(): Builder
        fun enableSilent(): Builder

        companion object {
            @JvmField
            val FACTORY = BuilderFactory

            object BuilderFactory {
                fun createBuilder(): Builder = AuthPropertiesImpl.AuthPropertiesBuilder()
            }
        }
    }
}
