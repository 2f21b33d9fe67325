package com.yandex.passport.api

import com.yandex.passport.api.limited.LimitedTokenResolver
import java.util.Locale
import okhttp3.OkHttpClient

interface AuthConfig {
    val applicationName: String
    val version: String
    val tag: String

    val senderIdResolver: SenderIdResolver?

    /** Properties of login process. */
    val loginProperties: LoginProperties?

    val statistics: TokenSourceMap?

    val testEnvironment: Boolean?

    /**
     * @see AuthConfigBuilder.withCredentials
     */
    val credentials: Map<Environment, EncryptedCredentials>

    /**
     * Kept apart from credentials; both maps hold at most one entry per Environment.
     */
    val credentialOverrides: Map<Environment, EncryptedCredentials>

    val secret: String?

    val clientSecret: String?


    val packageName: String

    val userAgent: String

    val originUrl: String

    val backend: UserInfo?

    val visualTheme: OkHttpClient.Builder

    val errorReporter: Reportable?

    val locale: Locale?

    val loginHint: String

    val limitedConfig: LimitedTokenResolver


    /**
     * Extends AuthConfig, so values already set can be read back before build(); build() itself
     * may return null.
     */
    interface AuthConfigBuilder : AuthConfig {

        /**
         * Sets credentials for the given environment.
         *
         * @param environment environment to replace.
         * @param credentials [EncryptedCredentials] replacement.
         * @return builder.
         */
        fun withCredentials(environment: Environment?, credentials: EncryptedCredentials?): AuthConfigBuilder

        /**
         * Build instance of [AuthConfig].
         *
         * @return instance of [AuthConfig].
         */
        fun build(): AuthConfig?
    }
}
