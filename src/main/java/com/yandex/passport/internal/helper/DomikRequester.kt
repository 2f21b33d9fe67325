package com.yandex.passport.internal.helper

import com.yandex.passport.api.exception.CredentialsNotSpecifiedException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.network.client.BackendClient
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.AuthResponse
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing

/**
 * Makes backend requests during domik (login/register) flow.
 */
internal class DomikRequester(
    private val clientChooser: PassportEnvironmentClients,
    private val properties: PassportProperties,
    private val loginController: LoginController
) {

    /**
     * Finishes authorization on the given track and logs the account in, with the analytics value
     * fixed to START_REGISTRATION.
     */
    fun startRegistration(environment: Environment, trackId: String): DomikResult {
        val authResponse = getBackendClient(environment).finishAuthorization(
            trackId,
            getCredentials(properties, environment).clientId
        )
        val fromValue = AnalyticsFromValue.START_REGISTRATION
        return toDomikResult(environment, authResponse, null, fromValue)
    }

    /**
     * The caller's analytics value is sent to the backend and also picks the login action in the
     * returned result. The avatar URL and captcha answer may be null.
     */
    fun loginByPassword(
        environment: Environment,
        trackId: String,
        password: String,
        avatarUrl: String?,
        captchaAnswer: String?,
        analyticFromValue: AnalyticsFromValue
    ): DomikResult {
        val credentials = getCredentials(properties, environment)
        val authResponse = getBackendClient(environment).authorizeByPassword(
            trackId = trackId,
            password = password,
            avatarUrl = avatarUrl,
            captchaAnswer = captchaAnswer,
            clientId = credentials.clientId,
            analyticsFromValue = analyticFromValue
        )
        return toDomikResult(environment, authResponse, null, analyticFromValue)
    }

    fun continueWithTrack(environment: Environment, trackId: String): DomikResult {
        val credentials = getCredentials(properties, environment)
        val authResponse = clientChooser.getBackendClient(environment).authorizeByTrackId(
            trackId = trackId,
            clientId = credentials.clientId
        )
        val fromValue = AnalyticsFromValue.CONTINUE_WITH_TRACK
        return toDomikResult(environment, authResponse, null, fromValue)
    }

    /**
     * Arguments are positional, in the order track, one-time password, captcha answer, client id.
     * The captcha answer may be null when none was requested.
     */
    fun loginWithTotp(
        environment: Environment,
        trackId: String,
        totp: String,
        captchaAnswer: String?
    ): DomikResult {
        val credentials = getCredentials(properties, environment)
        val authResponse = getBackendClient(environment).authorizeByOtp(
            trackId,
            totp,
            captchaAnswer,
            credentials.clientId
        )
        val fromValue = AnalyticsFromValue.TOTP_LOGIN
        return toDomikResult(environment, authResponse, null, fromValue)
    }

    /**
     * The uid arrives as a string and goes to the backend unparsed. The login action comes from
     * the caller's analytics value.
     */
    fun submitNameForAccount(
        environment: Environment,
        trackId: String,
        firstName: String,
        lastName: String,
        selectedUid: String,
        analyticFromValue: AnalyticsFromValue
    ): DomikResult {
        val credentials = getCredentials(properties, environment)
        val authResponse = clientChooser.getBackendClient(environment).registerWithUid(
            uid = selectedUid,
            trackId = trackId,
            firstName = firstName,
            lastName = lastName,
            clientId = credentials.clientId
        )
        return toDomikResult(environment, authResponse, null, analyticFromValue)
    }

    /**
     * Central helper for picking a client. Methods that call clientChooser directly reach the same
     * chooser with the same environment.
     */
    private fun getBackendClient(environment: Environment): BackendClient {
        return clientChooser.getBackendClient(environment)
    }

    /**
     * Missing credentials are a hard failure. The exception is thrown before any backend request
     * is made.
     */
    private fun getCredentials(properties: PassportProperties, environment: Environment): Credentials {
        return properties.getCredentials(environment)
            ?: throw CredentialsNotSpecifiedException(environment)
    }

    /**
     * overriddenAccountName is null in every caller except authorizeByPhone, which passes the
     * phone number. Login runs before the result is built, so if loginByResponse throws, no
     * DomikResult is produced. For example, authorizeByPhone(env, "t", phone) logs in under the
     * name phone and records PHONE_AUTHORIZATION.
     */
    private fun toDomikResult(
        environment: Environment,
        authResponse: AuthResponse,
        overriddenAccountName: String?,
        analyticsFromValue: AnalyticsFromValue
    ): DomikResult {
        val account = loginController.loginByResponse(
            environment,
            authResponse,
            overriddenAccountName,
            analyticsFromValue
        )
        return DomikResult.create(
            account,
            authResponse.clientToken,
            analyticsFromValue.toLoginAction(),
            authResponse.paymentAuthArguments
        )
    }

    /**
     * Password and names may be null. The client id goes second in the positional arguments, and
     * the analytics value is fixed to ACCOUNT_REGISTRATION.
     */
    fun registerByTrack(
        environment: Environment,
        trackId: String,
        password: String?,
        firstName: String?,
        lastName: String?,
        isFromAuthSdk: Boolean,
        unsubscribeMailing: UnsubscribeMailing
    ): DomikResult {
        val credentials = getCredentials(properties, environment)
        val result = getBackendClient(environment).registerLiteAccount(
            trackId,
            credentials.clientId,
            firstName,
            lastName,
            password,
            unsubscribeMailing
        )
        return toDomikResult(environment, result, null, AnalyticsFromValue.ACCOUNT_REGISTRATION)
    }

    /**
     * Registers a phonish account on the track, tagged with the caller-supplied analytics value.
     */
    fun registerWithName(
        environment: Environment,
        trackId: String,
        firstName: String,
        lastName: String,
        analyticFromValue: AnalyticsFromValue,
        unsubscribeMailing: UnsubscribeMailing
    ): DomikResult {
        val credentials = getCredentials(properties, environment)
        val authResponse = clientChooser.getBackendClient(environment).registerPhonishAccount(
            trackId,
            firstName,
            lastName,
            credentials.clientId,
            unsubscribeMailing
        )
        return toDomikResult(environment, authResponse, null, analyticFromValue)
    }

    /**
     * Authorizes by track; the phone number is used as the account name.
     */
    fun authorizeByPhone(environment: Environment, trackId: String, phoneNumber: String): DomikResult {
        // Makes the same backend call as continueWithTrack. The only differences are the phone
        // number used as the account name and the PHONE_AUTHORIZATION analytics value.
        val credentials = getCredentials(properties, environment)
        val authResponse = clientChooser.getBackendClient(environment).authorizeByTrackId(
            trackId,
            credentials.clientId
        )
        return toDomikResult(environment, authResponse, phoneNumber, AnalyticsFromValue.PHONE_AUTHORIZATION)
    }

    /**
     * isFromAuthSdk selects the analytics value through forLoginRegistration, and that value in
     * turn sets the login action in the result.
     */
    fun registerWithLogin(
        environment: Environment,
        trackId: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String,
        isFromAuthSdk: Boolean,
        unsubscribeMailing: UnsubscribeMailing
    ): DomikResult {
        val credentials = getCredentials(properties, environment)
        val authResponse = getBackendClient(environment).registerPortalAccount(
            trackId,
            login,
            password,
            firstName,
            lastName,
            credentials.clientId,
            unsubscribeMailing
        )
        return toDomikResult(
            environment,
            authResponse,
            null,
            AnalyticsFromValue.forLoginRegistration(isFromAuthSdk)
        )
    }

}
