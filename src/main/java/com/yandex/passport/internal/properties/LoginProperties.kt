package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.LoginProperties as ApiLoginProperties
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.api.Theme
import com.yandex.passport.api.Uid
import com.yandex.passport.internal.AnimationTheme
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import unnamed.LoginTypeProperties
import unnamed.PersonalInfo
import unnamed.SocialRegistrationProperties
import unnamed.TurboAuthParams

/**
 * What a sign-in run is asked to do (written from its callers: the router, the wizard's tracks, the
 * account selector and the sign-in API): which accounts qualify ([filter]), the account to sign in
 * again or the login to start with, whether only adding an account or only registering is allowed,
 * the social provider to go to, the theme, the web sign-in settings, the phone to bind, where the
 * run comes from, the kind of login the identifier screen asks for ([loginType]), what a turbo sign-in
 * knows of the user ([turboAuthParams]), the names the name screens start with ([personalInfo]) and
 * the text of the registration after a social sign-in ([socialRegistrationProperties]).
 * It travels in an intent's extras under [KEY_LOGIN_PROPERTIES] ([toBundle], [fromBundle]).
 */
data class LoginProperties(
    val applicationPackageName: String?,
    val isWebAmForbidden: Boolean,
    val applicationVersion: String?,
    val filter: AccountFilter,
    val theme: Theme,
    val animationTheme: AnimationTheme?,
    val selectedUid: PassportUid?,
    val isAdditionOnly: Boolean,
    val isRegistrationOnly: Boolean,
    val socialConfiguration: PassportAccountUid?,
    val loginHint: String?,
    val isFromAuthSdk: Boolean,
    val userCredentials: UserCredentials?,
    val visualProperties: VisualProperties,
    val bindPhoneProperties: BindPhoneProperties?,
    val source: String?,
    val analyticsParams: Map<String, String>,
    val webAmProperties: AuthFlowProperties?,
    val setAsCurrent: Boolean,
    val additionalActionRequest: String?,
    val loginType: LoginTypeProperties = LoginTypeProperties(),
    val turboAuthParams: TurboAuthParams? = null,
    val personalInfo: PersonalInfo? = null,
    val socialRegistrationProperties: SocialRegistrationProperties = SocialRegistrationProperties(),
    /** The caller allows no registration (the API's isRegistrationAllowed off): the router goes straight to the wizard. */
    val isRegistrationDisabled: Boolean = false,
) : Parcelable {

    /** The account asked for (to sign in again), the one [selectedUid] names. */
    val uid: PassportUid? get() = selectedUid

    val authFlowProperties: AuthFlowProperties? get() = webAmProperties

    /** The login to start with, as the web sign-in and the account list name it. */
    val login: String? get() = loginHint

    val uiProperties: VisualProperties get() = visualProperties

    val environment get() = filter.primaryEnvironment

    /** The web sign-in offers the social sign-in (its settings say; on where there are none). */
    val isSocialEnabled: Boolean get() = webAmProperties?.isSocialEnabled ?: true

    /** The web sign-in does not hand the user back to the host app (its settings say; off where there are none). */
    val isNoReturnToHost: Boolean get() = webAmProperties?.isNoReturnToHost ?: false

    /** The web sign-in opens its phone-only screen (its settings say; off where there are none). */
    val isPhonish: Boolean get() = webAmProperties?.isPhonish ?: false

    /** A registration here may make a lite account: the filter accepts lite accounts (DomikRouter's test). */
    val isLiteRegistration: Boolean get() = filter.includes(com.yandex.passport.api.AccountType.LITE)

    /** The web sign-in runs where it has settings and no step of this run has forbidden it. */
    fun isWebAmAllowed(): Boolean = webAmProperties != null && !isWebAmForbidden

    fun isRegistrationRequired(): Boolean = isRegistrationOnly

    fun toBundle(): Bundle = Bundle().also { it.putParcelable(KEY_LOGIN_PROPERTIES, this) }

    override fun describeContents(): Int = 0

    /** The fields in declaration order; [CREATOR] reads them back in the same order. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(applicationPackageName)
        out.writeInt(if (isWebAmForbidden) 1 else 0)
        out.writeString(applicationVersion)
        out.writeParcelable(filter, flags)
        out.writeString(theme.name)
        out.writeParcelable(animationTheme, flags)
        out.writeParcelable(selectedUid, flags)
        out.writeInt(if (isAdditionOnly) 1 else 0)
        out.writeInt(if (isRegistrationOnly) 1 else 0)
        out.writeString(socialConfiguration?.name)
        out.writeString(loginHint)
        out.writeInt(if (isFromAuthSdk) 1 else 0)
        out.writeParcelable(userCredentials, flags)
        out.writeParcelable(visualProperties, flags)
        out.writeParcelable(bindPhoneProperties, flags)
        out.writeString(source)
        out.writeInt(analyticsParams.size)
        for ((key, value) in analyticsParams) {
            out.writeString(key)
            out.writeString(value)
        }
        out.writeParcelable(webAmProperties, flags)
        out.writeInt(if (setAsCurrent) 1 else 0)
        out.writeString(additionalActionRequest)
        out.writeParcelable(loginType, flags)
        out.writeParcelable(turboAuthParams, flags)
        out.writeParcelable(personalInfo, flags)
        out.writeParcelable(socialRegistrationProperties, flags)
        out.writeInt(if (isRegistrationDisabled) 1 else 0)
    }

    /**
     * Builds [LoginProperties]; a filter is required. Made from given properties it starts from all
     * their values.
     */
    class Builder() {
        private var applicationPackageName: String? = null
        private var isWebAmForbidden = false
        private var applicationVersion: String? = null
        private var filter: AccountFilter? = null
        private var theme = Theme.LIGHT
        private var animationTheme: AnimationTheme? = null
        private var selectedUid: PassportUid? = null
        private var isAdditionOnly = false
        private var isRegistrationOnly = false
        private var socialConfiguration: PassportAccountUid? = null
        private var loginHint: String? = null
        private var isFromAuthSdk = false
        private var userCredentials: UserCredentials? = null
        private var visualProperties = VisualProperties()
        private var bindPhoneProperties: BindPhoneProperties? = null
        private var source: String? = null
        private var analyticsParams: Map<String, String> = emptyMap()
        private var webAmProperties: AuthFlowProperties? = null
        private var setAsCurrent = true
        private var additionalActionRequest: String? = null
        private var loginType = LoginTypeProperties()
        private var turboAuthParams: TurboAuthParams? = null
        private var personalInfo: PersonalInfo? = null
        private var socialRegistrationProperties = SocialRegistrationProperties()
        private var isRegistrationDisabled = false

        constructor(properties: LoginProperties) : this() {
            from(properties)
        }

        fun from(properties: LoginProperties): Builder = apply {
            applicationPackageName = properties.applicationPackageName
            isWebAmForbidden = properties.isWebAmForbidden
            applicationVersion = properties.applicationVersion
            filter = properties.filter
            theme = properties.theme
            animationTheme = properties.animationTheme
            selectedUid = properties.selectedUid
            isAdditionOnly = properties.isAdditionOnly
            isRegistrationOnly = properties.isRegistrationOnly
            socialConfiguration = properties.socialConfiguration
            loginHint = properties.loginHint
            isFromAuthSdk = properties.isFromAuthSdk
            userCredentials = properties.userCredentials
            visualProperties = properties.visualProperties
            bindPhoneProperties = properties.bindPhoneProperties
            source = properties.source
            analyticsParams = properties.analyticsParams
            webAmProperties = properties.webAmProperties
            setAsCurrent = properties.setAsCurrent
            additionalActionRequest = properties.additionalActionRequest
            loginType = properties.loginType
            turboAuthParams = properties.turboAuthParams
            personalInfo = properties.personalInfo
            socialRegistrationProperties = properties.socialRegistrationProperties
            isRegistrationDisabled = properties.isRegistrationDisabled
        }

        fun setFilter(filter: AccountFilter): Builder = apply { this.filter = filter }

        fun setAccountFilter(filter: AccountFilter): Builder = setFilter(filter)

        fun setTheme(theme: Theme): Builder = apply { this.theme = theme }

        fun setAnimationTheme(animationTheme: AnimationTheme?): Builder = apply { this.animationTheme = animationTheme }

        fun selectUid(uid: Uid?): Builder = apply { selectedUid = uid?.let { PassportUid.fromPassportUid(it) } }

        fun selectAccount(uid: Uid?): Builder = selectUid(uid)

        /** Only adding an account: the run offers no account already signed in. */
        fun requireAdditionOnly(): Builder = apply { isAdditionOnly = true }

        fun requireRegistrationOnly(): Builder = apply { isRegistrationOnly = true }

        /** Signing the selected account in again: the run does not offer to add another one. */
        fun withRelogin(): Builder = apply { isAdditionOnly = false }

        fun setSocialConfiguration(socialConfiguration: PassportAccountUid?): Builder =
            apply { this.socialConfiguration = socialConfiguration }

        fun setLoginHint(loginHint: String?): Builder = apply { this.loginHint = loginHint }

        fun setFromAuthSdk(isFromAuthSdk: Boolean): Builder = apply { this.isFromAuthSdk = isFromAuthSdk }

        fun setUserCredentials(userCredentials: UserCredentials?): Builder =
            apply { this.userCredentials = userCredentials }

        fun setVisualProperties(visualProperties: VisualProperties): Builder =
            apply { this.visualProperties = visualProperties }

        fun setBindPhoneProperties(bindPhoneProperties: BindPhoneProperties?): Builder =
            apply { this.bindPhoneProperties = bindPhoneProperties }

        fun setSource(source: String?): Builder = apply { this.source = source }

        fun setAnalyticsParams(analyticsParams: Map<String, String>): Builder =
            apply { this.analyticsParams = analyticsParams }

        fun setWebAmProperties(webAmProperties: AuthFlowProperties?): Builder =
            apply { this.webAmProperties = webAmProperties }

        fun setWebAmForbidden(isWebAmForbidden: Boolean): Builder = apply { this.isWebAmForbidden = isWebAmForbidden }

        fun setSetAsCurrent(setAsCurrent: Boolean): Builder = apply { this.setAsCurrent = setAsCurrent }

        fun setAdditionalActionRequest(request: String?): Builder = apply { additionalActionRequest = request }

        fun setLoginType(loginType: LoginTypeProperties): Builder = apply { this.loginType = loginType }

        fun setTurboAuthParams(turboAuthParams: TurboAuthParams?): Builder =
            apply { this.turboAuthParams = turboAuthParams }

        fun setPersonalInfo(personalInfo: PersonalInfo?): Builder = apply { this.personalInfo = personalInfo }

        fun setSocialRegistrationProperties(properties: SocialRegistrationProperties): Builder =
            apply { socialRegistrationProperties = properties }

        fun setRegistrationDisabled(isRegistrationDisabled: Boolean): Builder =
            apply { this.isRegistrationDisabled = isRegistrationDisabled }

        fun setApplication(packageName: String?, version: String?): Builder = apply {
            applicationPackageName = packageName
            applicationVersion = version
        }

        fun build(): LoginProperties = LoginProperties(
            applicationPackageName,
            isWebAmForbidden,
            applicationVersion,
            checkNotNull(filter) { "You must set filter" },
            theme,
            animationTheme,
            selectedUid,
            isAdditionOnly,
            isRegistrationOnly,
            socialConfiguration,
            loginHint,
            isFromAuthSdk,
            userCredentials,
            visualProperties,
            bindPhoneProperties,
            source,
            analyticsParams,
            webAmProperties,
            setAsCurrent,
            additionalActionRequest,
            loginType,
            turboAuthParams,
            personalInfo,
            socialRegistrationProperties,
            isRegistrationDisabled,
        )
    }

    companion object {
        const val KEY_LOGIN_PROPERTIES = "passport-login-properties"

        @JvmStatic
        fun isContainedIn(bundle: Bundle): Boolean = bundle.containsKey(KEY_LOGIN_PROPERTIES)

        /**
         * The login properties of a run the API asks for: its filter (production portal accounts where
         * it gives none), theme (light where none), animations, the account asked for (its uid, else the
         * uid of its account), the social provider, the phone to bind (its additional actions), the kind
         * of login its request asks for, and registration only where it allows registering but not
         * signing in.
         */
        @JvmStatic
        fun fromApiProperties(properties: ApiLoginProperties): LoginProperties = Builder()
            .setFilter(AccountFilter.fromClientSettings(properties.getFilter() ?: AccountFilter.ClientSettingsBuilder().build()))
            .setTheme(properties.theme ?: Theme.LIGHT)
            .setAnimationTheme(properties.uiConfig?.let { AnimationTheme.fromPassport(it) })
            .selectUid(properties.uid ?: properties.account?.uid)
            .setSocialConfiguration(properties.socialProvider)
            .setBindPhoneProperties(properties.getAdditionalActions()?.let { BindPhoneProperties.from(it) })
            .setLoginType(LoginTypeProperties(type = properties.getUserInfo()?.loginType))
            .apply { if (properties.isRegistrationAllowed && !properties.isLoginAllowed) requireRegistrationOnly() }
            .setRegistrationDisabled(!properties.isRegistrationAllowed)
            .build()

        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginProperties {
            bundle.classLoader = LoginProperties::class.java.classLoader
            return bundle.getParcelable(KEY_LOGIN_PROPERTIES)
                ?: throw IllegalStateException("Bundle has no LoginProperties")
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LoginProperties> = object : Parcelable.Creator<LoginProperties> {
            override fun createFromParcel(parcel: Parcel): LoginProperties {
                val loader = LoginProperties::class.java.classLoader
                return LoginProperties(
                    applicationPackageName = parcel.readString(),
                    isWebAmForbidden = parcel.readInt() != 0,
                    applicationVersion = parcel.readString(),
                    filter = requireNotNull(parcel.readParcelable<AccountFilter>(loader)),
                    theme = Theme.valueOf(requireNotNull(parcel.readString())),
                    animationTheme = parcel.readParcelable(loader),
                    selectedUid = parcel.readParcelable(loader),
                    isAdditionOnly = parcel.readInt() != 0,
                    isRegistrationOnly = parcel.readInt() != 0,
                    socialConfiguration = parcel.readString()?.let { PassportAccountUid.valueOf(it) },
                    loginHint = parcel.readString(),
                    isFromAuthSdk = parcel.readInt() != 0,
                    userCredentials = parcel.readParcelable(loader),
                    visualProperties = requireNotNull(parcel.readParcelable<VisualProperties>(loader)),
                    bindPhoneProperties = parcel.readParcelable(loader),
                    source = parcel.readString(),
                    analyticsParams = (0 until parcel.readInt()).associate {
                        requireNotNull(parcel.readString()) to requireNotNull(parcel.readString())
                    },
                    webAmProperties = parcel.readParcelable(loader),
                    setAsCurrent = parcel.readInt() != 0,
                    additionalActionRequest = parcel.readString(),
                    loginType = requireNotNull(parcel.readParcelable<LoginTypeProperties>(loader)),
                    turboAuthParams = parcel.readParcelable(loader),
                    personalInfo = parcel.readParcelable(loader),
                    socialRegistrationProperties = requireNotNull(parcel.readParcelable<SocialRegistrationProperties>(loader)),
                    isRegistrationDisabled = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<LoginProperties?> = arrayOfNulls(size)
        }
    }
}
