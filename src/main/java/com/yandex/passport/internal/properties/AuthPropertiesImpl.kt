/*
 * Defines the LoginRequestProperties value and the mutable builder that assembles it. Callers set
 * the public properties on AuthPropertiesBuilder, turn on debug or silent mode through the enable
 * methods, then call build. build copies every current value into a new immutable data class, so
 * later changes to the builder leave instances already built untouched.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.LoginError
import com.yandex.passport.api.LoginRequestProperties
import com.yandex.passport.api.LoginType

/** The API's [LoginRequestProperties] as built by its [AuthPropertiesBuilder]. */
data class AuthPropertiesImpl(
    override val error: LoginError?,
    override val isStrictMode: Boolean,
    override val country: String?,
    override val loginType: LoginType?,
    override val language: String?,
    override val accountName: String?,
    override val origin: String?,
    override val packageName: String?,
    override val isPhoneAuthAllowed: Boolean,
    override val isDebug: Boolean,
    override val isSilent: Boolean,
    override val isRegistrationAllowed: Boolean,
) : LoginRequestProperties {

    /** Builds [AuthPropertiesImpl]; debug and silent are off until switched on. */
    class AuthPropertiesBuilder : LoginRequestProperties.Builder {
        override var error: LoginError? = null
        override var isStrictMode: Boolean = false
        override var country: String? = null
        override var loginType: LoginType? = null
        override var language: String? = null
        override var accountName: String? = null
        override var origin: String? = null
        override var packageName: String? = null
        /**
         * Phone sign-in and registration start allowed, while strict, debug and silent mode start
         * off.
         */
        override var isPhoneAuthAllowed: Boolean = true
        override var isDebug: Boolean = false
            /**
             * The private setter means enableDebug is the only way for outside code to set debug,
             * and nothing in the class sets it back to false. isSilent works the same way with
             * enableSilent.
             */
            private set
        override var isSilent: Boolean = false
            private set
        override var isRegistrationAllowed: Boolean = true

        override fun enableDebug(): LoginRequestProperties.Builder = apply { isDebug = true }

        override fun enableSilent(): LoginRequestProperties.Builder = apply { isSilent = true }

        /**
         * The arguments are positional, so their order must follow the data class constructor.
         * Swapping two Booleans or two Strings would still compile but silently mix up the values.
         */
        override fun build(): LoginRequestProperties = AuthPropertiesImpl(
            error, isStrictMode, country, loginType, language, accountName, origin, packageName,
            isPhoneAuthAllowed, isDebug, isSilent, isRegistrationAllowed,
        )
    }
}
