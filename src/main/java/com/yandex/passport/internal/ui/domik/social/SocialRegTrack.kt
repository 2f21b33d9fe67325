package com.yandex.passport.internal.ui.domik.social

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikTrack
import kotlinx.parcelize.Parcelize

/**
 * The track of completing a registration made through a social network (written from its callers):
 * the social account already signed in to ([masterAccount]), the step the backend asks for next,
 * and the names, phone, login and password entered on the way. Every with* returns a changed copy.
 */
@Parcelize
data class SocialRegTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val masterAccount: MasterAccount?,
    val step: String?,
    val needsPassword: Boolean,
    val firstName: String?,
    val lastName: String?,
    val language: String?,
    val suggestedLogins: List<String> = emptyList(),
    val country: String? = null,
) : BaseTrack(properties, trackId, login, password, phoneNumber),
    com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment.LoginSuggestionsProvider,
    com.yandex.passport.internal.ui.domik.common.BaseLoginFragment.LoginSuggestionsProvider {

    /** The login typed so far, shown in the login field of the password creation screen. */
    override val loginText: String? get() = login

    /** The logins the backend suggested for the new account. */
    override val suggestions: List<String> get() = suggestedLogins

    override fun getFilter(): Environment = properties.filter.primaryEnvironment

    override fun toAuthTrack(): DomikTrack = DomikTrack.create(properties)
        .withTrackId(trackId)
        .withLogin(login)
        .withPassword(password)
        .withPhoneNumber(phoneNumber)
        .withMasterAccount(masterAccount)

    val phone: String?
        get() = phoneNumber

    val account: MasterAccount?
        get() = masterAccount

    val uid: PassportUid?
        get() = masterAccount?.uid

    fun requireMasterAccount(): MasterAccount = checkNotNull(masterAccount) { "master account required" }

    /** The account exists already: completing its registration may be skipped. */
    fun isSkippable(): Boolean = masterAccount != null

    fun hasLogin(): Boolean = login != null

    fun withLogin(login: String?): SocialRegTrack = copy(login = login)

    fun withPassword(password: String?): SocialRegTrack = copy(password = password)

    fun withTrackId(trackId: String?): SocialRegTrack = copy(trackId = trackId)

    fun withPhone(phoneNumber: String?): SocialRegTrack = copy(phoneNumber = phoneNumber)

    fun withNames(firstName: String?, lastName: String?): SocialRegTrack =
        copy(firstName = firstName, lastName = lastName)

    /** The social account's master token: the registration is completed on its behalf. */
    val masterToken: MasterToken
        get() = requireMasterAccount().masterToken

    fun withLanguage(language: String?): SocialRegTrack = copy(language = language)

    /** The backend's registration state is the step the screens go on from. */
    fun withState(state: String?): SocialRegTrack = copy(step = state)

    fun withLoginSuggestions(logins: List<String>): SocialRegTrack = copy(suggestedLogins = logins)

    fun withCountry(country: String?): SocialRegTrack = copy(country = country)

    companion object {

        /** A completion of the social account's registration at the backend's step. */
        @JvmStatic
        fun create(
            properties: LoginProperties,
            masterAccount: MasterAccount,
            trackId: String?,
            step: String?,
            needsPassword: Boolean,
            language: String?,
        ): SocialRegTrack = SocialRegTrack(
            properties = properties,
            trackId = trackId,
            login = null,
            password = null,
            phoneNumber = null,
            masterAccount = masterAccount,
            step = step,
            needsPassword = needsPassword,
            firstName = null,
            lastName = null,
            language = language,
        )
    }
}
