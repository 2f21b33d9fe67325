package com.yandex.passport.internal.account

import android.net.Uri
import com.yandex.passport.api.PassportSocialProvider
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ExtAuthCredits
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.client.BackendClient
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.AuthResponse
import com.yandex.passport.internal.network.response.UserInfoResponse
import com.yandex.passport.internal.properties.PassportProperties
import kotlinx.coroutines.runBlocking
import unnamed.AuthorizeByPasswordUseCase
import unnamed.MasterToken
import unnamed.ModernAccountAdder
import unnamed.SuggestedLanguageUseCase
import unnamed.TokenActionReporter
import unnamed.UserInfoLoader

/**
 * Signs accounts in for the sign-in screens: each sign-in gets the account's master token (or the whole
 * sign-in reply) from the backend of the environment, makes the account from it, stores it
 * (ModernAccountAdder), keeps the client token that came with it and reports where the sign-in came from.
 * The calls block: the screens run them off the main thread.
 */
class LoginController internal constructor(
    private val clientChooser: PassportEnvironmentClients,
    private val accountsSaver: ModernAccountAdder,
    private val properties: PassportProperties,
    private val databaseHelper: AccountDatabaseHelper,
    private val tokenActionReporter: TokenActionReporter,
    private val backendParser: PassportResponseParser,
    private val authorizeByPasswordUseCase: AuthorizeByPasswordUseCase,
    private val fetchMasterAccountUseCase: UserInfoLoader,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
) {

    /**
     * Starts the sign-in of [identifier] (a login, e-mail or phone number): the backend's answer names the
     * track and the ways the identifier can sign in. [previousTrackId] continues an earlier track.
     */
    fun startAuthorization(
        environment: Environment,
        identifier: String,
        forceRegister: Boolean,
        isPhoneNumber: Boolean,
        language: String,
        applicationPackageName: String?,
        applicationVersion: String?,
        previousTrackId: String?,
    ): UserInfoResponse = clientChooser.getBackendClient(environment).startAuthorization(
        identifier,
        forceRegister,
        isPhoneNumber,
        properties.getCredentials(environment),
        language,
        applicationPackageName,
        applicationVersion,
        Uri.parse(clientChooser.getUrls(environment).getFrontendUrl()),
        previousTrackId,
    )

    /**
     * Signs in with a login and password: a sign-in track is started for the login in the language the
     * backend suggests, then the password is sent on that track (AuthorizeByPasswordUseCase), which
     * stores the account.
     */
    suspend fun authorizeByUserCredentials(
        userCredentials: UserCredentials,
        analyticsFromValue: AnalyticsFromValue,
    ): Result<MasterAccount> {
        val environment = userCredentials.environment
        val language = suggestedLanguageUseCase(SuggestedLanguageUseCase.Params(environment, null))
            .getOrElse { return Result.failure(it) }
        val start = runCatching {
            startAuthorization(environment, userCredentials.login, false, false, language, null, null, null)
        }.getOrElse { return Result.failure(it) }
        val trackId = start.trackId
        return authorizeByPasswordUseCase(
            AuthorizeByPasswordUseCase.Params(
                environment = environment,
                trackId = trackId,
                password = userCredentials.password,
                avatarUrl = userCredentials.avatarUrl,
                captchaAnswer = null,
                analyticFromValue = analyticsFromValue,
            )
        )
    }

    /** Signs in with the cookies of a web session (the page the user signed in on). */
    fun authorizeByCookie(cookie: Cookie, analyticsFromValue: AnalyticsFromValue, applicationLanguage: String?): MasterAccount =
        loginWithCookie(cookie, analyticsFromValue, null)

    /** Signs in with the cookies of a web session that was got on the sign-in track [trackId], if any. */
    fun loginWithCookie(cookie: Cookie, analyticsFromValue: AnalyticsFromValue, trackId: String?): MasterAccount {
        val masterToken = client(cookie.environment).getMasterTokenByCookie(cookie, trackId)
        return authorizeByMasterToken(cookie.environment, masterToken, analyticsFromValue)
    }

    /** Signs in with the master token the sign-in track [trackId] finished with. */
    fun loginByTrack(trackId: TrackId): MasterAccount {
        val masterToken = client(trackId.environment).getMasterTokenByTrackId(trackId.value)
        return authorizeByMasterToken(trackId.environment, masterToken, AnalyticsFromValue.BY_TRACK_ID)
    }

    /**
     * Signs in with a master token the caller holds: the backend's user info of the token makes the
     * account (UserInfoLoader), which is stored.
     */
    fun authorizeByMasterToken(
        environment: Environment,
        masterToken: MasterToken,
        analyticsFromValue: AnalyticsFromValue,
    ): MasterAccount {
        val account = runBlocking {
            fetchMasterAccountUseCase(UserInfoLoader.Params(environment, masterToken))
        }.getOrThrow()
        return save(account, null, analyticsFromValue)
    }

    /**
     * Signs in with the task a social or mail provider's page finished in the browser (its task_id): the
     * backend exchanges the task for the account's master token.
     */
    fun authorizeByTaskId(environment: Environment, taskId: String, provider: PassportSocialProvider): MasterAccount =
        authorizeByMasterToken(environment, client(environment).authorizeMailishBySocialTask(taskId), AnalyticsFromValue.WEBVIEW_SOCIAL)

    /**
     * Signs in with the token the mail provider's own app gave ([applicationId] is that app's id on the
     * provider): the backend exchanges it for the account's master token.
     */
    fun authorizeByMailOauthToken(
        environment: Environment,
        socialToken: String,
        applicationId: String,
        provider: PassportSocialProvider,
        scopes: String?,
    ): MasterAccount {
        val masterToken = client(environment).authorizeMailishBySocialToken(socialToken, applicationId, providerCode(provider), scopes)
        return authorizeByMasterToken(environment, masterToken, AnalyticsFromValue.NATIVE_SOCIAL)
    }

    /**
     * Signs in with the server settings of an external mailbox (IMAP, and SMTP where given): the backend checks
     * them and answers the account's master token.
     */
    fun authorizeByExtAuthCredits(
        environment: Environment,
        extAuthCredits: ExtAuthCredits,
        analyticsFromValue: AnalyticsFromValue,
    ): MasterAccount =
        authorizeByMasterToken(environment, client(environment).authorizeMailishByExtCredits(extAuthCredits), analyticsFromValue)

    /** The provider's code on the social broker (SocialConfiguration.getCode's codes). */
    private fun providerCode(provider: PassportSocialProvider): String = when (provider) {
        PassportSocialProvider.VKONTAKTE -> "vk"
        PassportSocialProvider.FACEBOOK -> "fb"
        PassportSocialProvider.TWITTER -> "tw"
        PassportSocialProvider.ODNOKLASSNIKI -> "ok"
        PassportSocialProvider.MAILRU -> "mr"
        PassportSocialProvider.GOOGLE -> "gg"
        PassportSocialProvider.MICROSOFT -> "ms"
        PassportSocialProvider.YAHOO -> "yh"
        PassportSocialProvider.RAMBLER -> "ra"
        PassportSocialProvider.OTHER -> "other"
    }

    /** Signs in with the backend's sign-in reply given as its JSON text (the reply a web page passed on). */
    fun login(environment: Environment, json: String, fromValue: AnalyticsFromValue): MasterAccount {
        val clientId = properties.getCredentials(environment)?.clientId
        return loginByResponse(environment, backendParser.parseLoginResponse(json, clientId), null, fromValue)
    }

    /**
     * Stores the account of a sign-in reply (named [overriddenAccountName] when given, else after the
     * user's login) with the client token of the reply.
     */
    fun loginByResponse(
        environment: Environment,
        authResponse: AuthResponse,
        overriddenAccountName: String?,
        analyticsFromValue: AnalyticsFromValue,
    ): MasterAccount {
        val account = ModernAccount.create(environment, authResponse.masterToken, authResponse.userInfo, overriddenAccountName)
        return save(account, authResponse, analyticsFromValue)
    }

    private fun client(environment: Environment): BackendClient = clientChooser.getBackendClient(environment)

    private fun save(account: ModernAccount, authResponse: AuthResponse?, analyticsFromValue: AnalyticsFromValue): MasterAccount {
        val saved = accountsSaver.addAccount(account, analyticsFromValue)
        tokenActionReporter.reportAnalyticsSource(saved.uid.value.toString(), analyticsFromValue)
        authResponse?.clientToken?.let { databaseHelper.saveClientToken(saved.uid, it) }
        return saved
    }
}
