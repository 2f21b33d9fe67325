package com.yandex.passport.internal.ui.domik

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties
import kotlinx.parcelize.Parcelize

/**
 * The registration track of the login wizard (written from its callers): the phone number and its
 * confirmation, the names, login and password of the new account, the login suggestions and the
 * account picked from them, and where the registration started ([RegOrigin]). Every with* returns a
 * changed copy.
 */
@Parcelize
data class RegTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val confirmMethod: ConfirmMethod?,
    val regOrigin: RegOrigin,
    val unsubscribeMailing: UnsubscribeMailing,
    val selectedUid: PassportUid?,
    override val suggestions: List<String>,
    val isNeoPhonish: Boolean,
    val previousTrack: DomikTrack?,
) : BaseTrack(properties, trackId, login, password, phoneNumber),
    com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment.LoginSuggestionsProvider,
    com.yandex.passport.internal.ui.domik.common.BaseLoginFragment.LoginSuggestionsProvider {

    /** The login typed so far, shown in the login field of the registration screens. */
    override val loginText: String? get() = login

    /** Where a registration started; the reporter sends [analyticsName] with each event. */
    enum class RegOrigin(val analyticsName: String) {
        REGISTRATION("registration"),
        REGISTRATION_ACCOUNT_NOT_FOUND("registration_account_not_found"),
        LOGIN_RESTORE("login_restore"),
        NEOPHONISH_RESTORE("neophonish_restore"),
        NEOPHONISH_RESTORE_PASSWORD("neophonish_restore_password"),
        TURBO_AUTH_AUTH("turbo_auth_auth"),
        TURBO_AUTH_REG("turbo_auth_reg");

        /** A new account is made (not an existing one restored or signed in to). */
        fun isRegistration(): Boolean =
            this == REGISTRATION || this == REGISTRATION_ACCOUNT_NOT_FOUND || this == TURBO_AUTH_REG

        /** A restore of an existing neo-phonish account: no account suggestions are offered. */
        fun isRestricted(): Boolean = this == NEOPHONISH_RESTORE || this == NEOPHONISH_RESTORE_PASSWORD
    }

    override fun getFilter(): Environment = properties.filter.primaryEnvironment

    /** The account of the sign-in track the registration started from (a restore or an upgrade), if any. */
    val masterAccount: com.yandex.passport.internal.account.MasterAccount? get() = previousTrack?.masterAccount

    /** The same pass as a sign-in track with what was entered so far. */
    override fun toAuthTrack(): DomikTrack = (previousTrack ?: DomikTrack.create(properties))
        .withTrackId(trackId)
        .withLogin(login)
        .withPassword(password)
        .withPhoneNumber(phoneNumber)
        .withUnsubscribeMailing(unsubscribeMailing)

    /** The origin, for the analytics reporter. */
    val origin: RegOrigin
        get() = regOrigin

    /** A re-login of an account the properties select. */
    val isRelogin: Boolean
        get() = properties.selectedUid != null

    /** The terms of a new account are shown only when one is made. */
    val isLegalHidden: Boolean
        get() = !regOrigin.isRegistration()

    fun isLegalTextHidden(): Boolean = isLegalHidden

    fun shouldHideUnsubscribe(): Boolean = isLegalHidden

    fun isLiteRegAllowed(): Boolean = properties.filter.includes(AccountType.LITE)

    fun hasPhone(): Boolean = phoneNumber != null

    fun requirePhone(): String = checkNotNull(phoneNumber) { "phone number required" }

    fun uid(): PassportUid? = selectedUid

    fun analyticsParams(): Map<String, String> = properties.analyticsParams

    fun unsubscribeMailingState(): UnsubscribeMailing = unsubscribeMailing

    /** The confirmation method chosen for the phone, else the one given. */
    fun getConfirmMethod(default: ConfirmMethod): ConfirmMethod = confirmMethod ?: default

    /** A phone number is about to be (re)confirmed: a confirmation or account picked before no longer holds. */
    fun prepareForPhoneConfirmation(): RegTrack = copy(confirmMethod = null, selectedUid = null)

    fun withLogin(login: String?): RegTrack = copy(login = login)

    fun withPassword(password: String?): RegTrack = copy(password = password)

    fun withTrackId(trackId: String?): RegTrack = copy(trackId = trackId)

    fun withPhoneNumber(phoneNumber: String?): RegTrack = copy(phoneNumber = phoneNumber)

    fun withName(firstName: String?, lastName: String?): RegTrack = copy(firstName = firstName, lastName = lastName)

    fun withEmail(email: String?): RegTrack = copy(email = email)

    fun withConfirmMethod(confirmMethod: ConfirmMethod?): RegTrack = copy(confirmMethod = confirmMethod)

    fun withRegOrigin(regOrigin: RegOrigin): RegTrack = copy(regOrigin = regOrigin)

    fun withSelectedUid(selectedUid: PassportUid?): RegTrack = copy(selectedUid = selectedUid)

    fun withSuggestions(suggestions: List<String>): RegTrack = copy(suggestions = suggestions)

    fun withNeoPhonish(isNeoPhonish: Boolean): RegTrack = copy(isNeoPhonish = isNeoPhonish)

    fun withPreviousTrack(previousTrack: DomikTrack?): RegTrack = copy(previousTrack = previousTrack)

    /** The new value is merged with the current one rather than replacing it. */
    fun withUnsubscribeMailing(value: UnsubscribeMailing): RegTrack =
        copy(unsubscribeMailing = unsubscribeMailing.merge(value))

    companion object {

        /** A registration that goes on from a sign-in track: what was entered there is kept. */
        @JvmStatic
        fun fromDomikTrack(track: DomikTrack, regOrigin: RegOrigin): RegTrack = RegTrack(
            properties = track.properties,
            trackId = track.trackId,
            login = track.login,
            password = track.password,
            phoneNumber = track.phoneNumber,
            firstName = null,
            lastName = null,
            email = track.email,
            confirmMethod = null,
            regOrigin = regOrigin,
            unsubscribeMailing = track.unsubscribeMailing,
            selectedUid = track.uid,
            suggestions = emptyList(),
            isNeoPhonish = false,
            previousTrack = track,
        )

        @JvmStatic
        fun from(track: DomikTrack, regOrigin: RegOrigin): RegTrack = fromDomikTrack(track, regOrigin)

        @JvmStatic
        fun fromAuthTrack(track: DomikTrack, regOrigin: RegOrigin): RegTrack = fromDomikTrack(track, regOrigin)

        @JvmStatic
        fun create(track: DomikTrack, regOrigin: RegOrigin): RegTrack = fromDomikTrack(track, regOrigin)
    }
}
