/*
 * Describes the inputs of a login flow as read-only properties. Its builder also implements
 * LoginProperties, so the current values can be read while the builder is being filled.
 * createBuilder returns LoginPropertiesImpl.Builder.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.properties.LoginPropertiesImpl

/**
 * Properties of Passport login process.
 */
interface LoginProperties {

    val account: AccountRecord?

    val title: String?

    val uid: Uid?


    /**
     * Visual properties selector
     */
    val visualProperties: AccountFlags?


    val theme: Theme?


    fun getFilter(): ClientSettings?

    val uiConfig: PassportAnimationTheme?

    val isLoginAllowed: Boolean

    val isRegistrationAllowed: Boolean

    val socialProvider: PassportAccountUid?

    val clientId: String?

    val returnUrl: String?

    val credentials: OAuthClient?

    val isDebug: Boolean


    fun getExtras(): Map<String, String>?

    fun getUserInfo(): LoginRequestProperties?

    fun getAdditionalActions(): AccountInfo2?

    /**
     * Builder of [LoginProperties].
     */
    interface LoginPropertiesBuilder : LoginProperties {

        // Setters return the builder for chaining. setAccount and applyFilter return nothing, so
        // they end a chain.
        fun setUid(uid: Uid?): LoginPropertiesBuilder

        /**
         * Set account.
         *
         * @param account [AccountRecord] to use.
         */
        fun setAccount(account: AccountRecord)

        fun setVisualProperties(passportVisualProperties: AccountFlags?): LoginPropertiesBuilder

        fun setTheme(theme: Theme?): LoginPropertiesBuilder

        fun setFilter(filter: ClientSettings?): LoginPropertiesBuilder

        fun applyFilter(applyFilter: ClientSettings?)

        // The result can be null, so callers must handle a build that yields no properties.
        fun build(): LoginProperties?

        companion object {

            /**
             * Create [LoginPropertiesBuilder] with default properties.
             */
            fun createBuilder(): LoginPropertiesBuilder = LoginPropertiesImpl.Builder()
        }
    }
}
