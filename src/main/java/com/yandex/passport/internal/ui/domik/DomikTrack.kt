package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * The sign-in track of the login wizard (written from its callers): what was entered (login,
 * password, phone), what the backend answered about the account (its type, sign-in methods,
 * display name, avatar, masked phone) and how the sign-in goes on. Every with* returns a changed copy.
 * The Kotlin callers also know it as [AuthTrack].
 */
@Parcelize
data class DomikTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    val isRelogin: Boolean,
    override val password: String?,
    val displayName: String?,
    val avatarUrl: String?,
    val accountType: AccountType?,
    val authMethods: List<AuthMethod>?,
    val magicLinkEmail: String?,
    val analyticsFromValue: AnalyticsFromValue,
    override val phoneNumber: String?,
    val isMagicLinkSupported: Boolean,
    val maskedPhoneNumber: String?,
    val previousTrack: DomikTrack?,
    val masterAccount: MasterAccount?,
    val applicationLanguage: String?,
    val unsubscribeMailing: UnsubscribeMailing,
    val isNativeToBrowserAuthRequested: Boolean,
    val token: String? = null,
    val email: String? = null,
    val uid: PassportUid? = null,
    val extras: Bundle? = null,
) : BaseTrack(properties, trackId, login, password, phoneNumber) {

    override fun getFilter(): Environment = properties.filter.primaryEnvironment

    override fun toAuthTrack(): DomikTrack = this

    /** What the user entered to be found by: the login, else the phone number. */
    val identifier: String?
        get() = login ?: phoneNumber

    /** The account's login where the user was found by phone number (shown beside the number). */
    val displayLogin: String?
        get() = login?.takeIf { it != phoneNumber }

    /** The selected account's uid: the one set on the track, else the one the properties select. */
    val selectedUid: PassportUid?
        get() = uid ?: properties.selectedUid

    fun requireLogin(): String = checkNotNull(login) { "login required" }

    /** The login as shown on the password screen: a phone number formatted for the language's country. */
    fun getFormattedLogin(language: String): String {
        val value = login ?: phoneNumber ?: return ""
        if (!value.startsWith("+")) return value
        val country = Locale(language).country.ifEmpty { Locale.getDefault().country }
        return PhoneNumberUtils.formatNumber(value, country) ?: value
    }

    fun copyWith(login: String?): DomikTrack = copy(login = login)

    fun withLogin(login: String?): DomikTrack = copy(login = login)

    /** A login picked from a list: the track is a re-login of that account (or of a neo-phonish one). */
    fun withSelectedLogin(login: String?, relogin: Boolean): DomikTrack = copy(login = login, isRelogin = relogin)

    fun withPassword(password: String?): DomikTrack = copy(password = password)

    fun withTrackId(trackId: String?): DomikTrack = copy(trackId = trackId)

    fun withPhoneNumber(phoneNumber: String?): DomikTrack = copy(phoneNumber = phoneNumber)

    fun withMaskedPhoneNumber(maskedPhoneNumber: String?): DomikTrack = copy(maskedPhoneNumber = maskedPhoneNumber)

    fun withDisplayName(displayName: String?): DomikTrack = copy(displayName = displayName)

    fun withAvatarUrl(avatarUrl: String?): DomikTrack = copy(avatarUrl = avatarUrl)

    fun withToken(token: String?): DomikTrack = copy(token = token)

    fun withEmail(email: String?): DomikTrack = copy(email = email)

    fun withMagicLinkEmail(magicLinkEmail: String?): DomikTrack = copy(magicLinkEmail = magicLinkEmail)

    /** The sign-in methods the backend offers for the account. */
    fun withAccounts(authMethods: List<AuthMethod>?): DomikTrack = copy(authMethods = authMethods)

    fun withAccount(accountType: AccountType?): DomikTrack = copy(accountType = accountType)

    fun withAccountInfo(accountType: AccountType?): DomikTrack = copy(accountType = accountType)

    fun withMasterAccount(masterAccount: MasterAccount?): DomikTrack = copy(masterAccount = masterAccount)

    fun withUid(uid: PassportUid?): DomikTrack = copy(uid = uid)

    fun withLanguage(language: String?): DomikTrack = copy(applicationLanguage = language)

    fun withSource(analyticsFromValue: AnalyticsFromValue): DomikTrack = copy(analyticsFromValue = analyticsFromValue)

    fun withAuthMethod(analyticsFromValue: AnalyticsFromValue): DomikTrack = copy(analyticsFromValue = analyticsFromValue)

    fun withPreviousTrack(previousTrack: DomikTrack?): DomikTrack = copy(previousTrack = previousTrack)

    fun withNativeToBrowser(requested: Boolean): DomikTrack = copy(isNativeToBrowserAuthRequested = requested)

    fun withNativeToBrowserAuthRequested(requested: Boolean): DomikTrack =
        copy(isNativeToBrowserAuthRequested = requested)

    fun withMagicLinkSupported(supported: Boolean): DomikTrack = copy(isMagicLinkSupported = supported)

    fun withUnsubscribeMailing(value: UnsubscribeMailing): DomikTrack =
        copy(unsubscribeMailing = unsubscribeMailing.merge(value))

    fun withExtras(extras: Bundle?): DomikTrack = copy(extras = extras)

    companion object {

        /** An empty track for one run of the wizard: nothing entered yet, the login hint as login. */
        @JvmStatic
        fun create(properties: LoginProperties): DomikTrack = DomikTrack(
            properties = properties,
            trackId = null,
            login = properties.loginHint,
            isRelogin = false,
            password = null,
            displayName = null,
            avatarUrl = null,
            accountType = null,
            authMethods = null,
            magicLinkEmail = null,
            analyticsFromValue = AnalyticsFromValue.AUTH,
            phoneNumber = null,
            isMagicLinkSupported = true,
            maskedPhoneNumber = null,
            previousTrack = null,
            masterAccount = null,
            applicationLanguage = null,
            unsubscribeMailing = UnsubscribeMailing.NOT_SHOWED,
            isNativeToBrowserAuthRequested = false,
        )

        @JvmStatic
        fun createTrack(properties: LoginProperties): DomikTrack = create(properties)

        @JvmStatic
        fun createEmpty(properties: LoginProperties): DomikTrack = create(properties)
    }
}

/** The name the newer screens give the sign-in track. */
typealias AuthTrack = DomikTrack
