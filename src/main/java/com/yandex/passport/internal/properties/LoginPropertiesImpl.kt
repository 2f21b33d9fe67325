/*
 * Holds the API's login properties as an immutable value and builds them step by step. The Builder
 * keeps each setting in a mutable field, and some of these are exposed read-only and changed only
 * through their setter methods. build copies every field into a LoginPropertiesImpl.
 * LoginProperties.fromApiProperties then reads that value to make the internal login properties.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.AccountFlags
import com.yandex.passport.api.AccountInfo2
import com.yandex.passport.api.AccountRecord
import com.yandex.passport.api.ClientSettings
import com.yandex.passport.api.LoginProperties as ApiLoginProperties
import com.yandex.passport.api.LoginRequestProperties
import com.yandex.passport.api.OAuthClient
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.api.PassportAnimationTheme
import com.yandex.passport.api.Theme
import com.yandex.passport.api.Uid

/** The API's login properties as its builder ([ApiLoginProperties.LoginPropertiesBuilder.createBuilder]) makes them. */
data class LoginPropertiesImpl(
    override val account: AccountRecord?,
    override val title: String?,
    override val uid: Uid?,
    override val visualProperties: AccountFlags?,
    override val theme: Theme?,
    private val clientSettings: ClientSettings?,
    override val uiConfig: PassportAnimationTheme?,
    override val isLoginAllowed: Boolean,
    override val isRegistrationAllowed: Boolean,
    override val socialProvider: PassportAccountUid?,
    override val clientId: String?,
    override val returnUrl: String?,
    override val credentials: OAuthClient?,
    override val isDebug: Boolean,
    private val extras: Map<String, String>?,
    private val userInfo: LoginRequestProperties?,
    private val additionalActions: AccountInfo2?,
) : ApiLoginProperties {

    /**
     * The filter is stored as clientSettings. Where it is null, fromApiProperties falls back to a
     * default ClientSettingsBuilder filter.
     */
    override fun getFilter(): ClientSettings? = clientSettings

    override fun getExtras(): Map<String, String>? = extras

    /**
     * fromApiProperties takes only the login type from this as the kind of login to ask for, so
     * null leaves that type null.
     */
    override fun getUserInfo(): LoginRequestProperties? = userInfo

    /**
     * Where this is non-null, fromApiProperties makes the phone-binding properties from it.
     */
    override fun getAdditionalActions(): AccountInfo2? = additionalActions

    /** Builds [LoginPropertiesImpl]; signing in and registering are allowed until switched off. */
    class Builder : ApiLoginProperties.LoginPropertiesBuilder {
        /**
         * The account is read-only from outside, and only setAccount changes it. fromApiProperties
         * uses this account's uid only where uid is null.
         */
        private var accountValue: AccountRecord? = null
        override val account: AccountRecord? get() = accountValue
        override var title: String? = null
        private var uidValue: Uid? = null
        override val uid: Uid? get() = uidValue
        private var visualPropertiesValue: AccountFlags? = null
        override val visualProperties: AccountFlags? get() = visualPropertiesValue
        private var themeValue: Theme? = null
        override val theme: Theme? get() = themeValue
        private var clientSettings: ClientSettings? = null
        override var uiConfig: PassportAnimationTheme? = null
        /**
         * Both default to true. With registration allowed and login off, fromApiProperties asks
         * for registration only. Registration off sets isRegistrationDisabled.
         */
        override var isLoginAllowed: Boolean = true
        override var isRegistrationAllowed: Boolean = true
        override var socialProvider: PassportAccountUid? = null
        override var clientId: String? = null
        override var returnUrl: String? = null
        override var credentials: OAuthClient? = null
        override var isDebug: Boolean = false
        private var extras: Map<String, String>? = null
        private var userInfo: LoginRequestProperties? = null
        private var additionalActions: AccountInfo2? = null

        override fun getFilter(): ClientSettings? = clientSettings

        override fun getExtras(): Map<String, String>? = extras

        override fun getUserInfo(): LoginRequestProperties? = userInfo

        override fun getAdditionalActions(): AccountInfo2? = additionalActions

        /**
         * Setters with a builder result return this same builder so calls chain. setAccount and
         * applyFilter return nothing and cannot be chained.
         */
        override fun setUid(uid: Uid?): ApiLoginProperties.LoginPropertiesBuilder = apply { uidValue = uid }

        override fun setAccount(account: AccountRecord) {
            accountValue = account
        }

        override fun setVisualProperties(passportVisualProperties: AccountFlags?): ApiLoginProperties.LoginPropertiesBuilder =
            apply { visualPropertiesValue = passportVisualProperties }

        override fun setTheme(theme: Theme?): ApiLoginProperties.LoginPropertiesBuilder = apply { themeValue = theme }

        /**
         * setFilter and applyFilter write the same field, so whichever is called last wins.
         */
        override fun setFilter(filter: ClientSettings?): ApiLoginProperties.LoginPropertiesBuilder =
            apply { clientSettings = filter }

        override fun applyFilter(applyFilter: ClientSettings?) {
            clientSettings = applyFilter
        }

        /**
         * The fields are passed by position, so their order must match the constructor's. Changing
         * either one means changing the other too.
         */
        override fun build(): ApiLoginProperties = LoginPropertiesImpl(
            account, title, uid, visualProperties, theme, clientSettings, uiConfig, isLoginAllowed,
            isRegistrationAllowed, socialProvider, clientId, returnUrl, credentials, isDebug, extras, userInfo,
            additionalActions,
        )
    }
}
