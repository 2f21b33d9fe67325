/*
 * Wraps each backend call of the account library in one method. The method builds an OkHttp
 * request through AccountApiRequester and sends it with the shared OkHttpClient through the
 * private execute. It then turns the reply into a typed result with a PassportResponseParser
 * method or a small parser object. Many methods also attach analytics data built from the host
 * application's package name and version, and those acting as the application itself add the
 * lazily read client credentials. execute rewrites the URL through ExampleHosts, closes each
 * response it receives and repeats a call up to three tries when the error message counts as
 * retryable.
 */
package com.yandex.passport.internal.network.client

import android.net.Uri
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.util.emptyToNull
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.ExtAuthCredits
import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.SafeRunner
import unnamed.ApplicationDetailsProvider
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.PhoneNumberValidationResult
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.network.requester.AccountApiRequester
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.network.response.AuthResponse
import com.yandex.passport.internal.network.response.AuthUrlResult
import com.yandex.passport.internal.network.response.UserInfoResponse
import com.yandex.passport.internal.network.response.ExperimentsJsonContainer
import com.yandex.passport.internal.network.response.SessionInfo
import com.yandex.passport.internal.network.response.MagicLinkStatus
import com.yandex.passport.internal.network.response.PermissionsResult
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.network.response.TrackResponse
import com.yandex.passport.internal.network.response.PollingStatus
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.ExampleHosts

/**
 * Gateway for backend methods.
 */
class BackendClient(
    private val okHttpClient: OkHttpClient,
    private val backendRequester: AccountApiRequester,
    masterCredentials: () -> Credentials,
    private val backendParser: PassportResponseParser,
    private val backendReporter: SafeRunner,
    private val analyticsHelper: AnalyticsHelper,
    private val appLocaleInfo: AppLocaleInfo,
    private val applicationDetailsProvider: ApplicationDetailsProvider
) {
    /**
     * The application's client credentials for this client's environment, looked up at the first request: the
     * process builds a client for every environment, and one the host gave no credentials for fails only when
     * it is used (CredentialsNotSpecifiedException).
     */
    private val masterCredentials: Credentials by lazy(masterCredentials)

    /**
     * Both checkNotNull calls throw IllegalStateException before any request is sent if the cookie
     * yields no cookie string or no host. The parser receives the cookie's environment and null as
     * its third argument.
     */
    fun authByCookie(cookie: Cookie): CodeResult {
        // The credentials are read here, so an environment without credentials fails at this
        // point, not when the client is built.
        return execute(backendRequester.createCookieAuthRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            checkNotNull(cookie.makeCookies()),
            checkNotNull(cookie.getHost())
        )) { response: Response -> backendParser.parseCodeResponse(response, cookie.environment, null) }
    }

    /**
     * Returns the country that PassportResponseParser.parseCountry reads from the track info
     * reply; no credentials or analytics are sent.
     */
    fun fetchSuggestion(trackId: String): String = execute(backendRequester.createTrackInfoRequest(trackId)) { response ->
        PassportResponseParser.parseCountry(response)
    }

    /**
     * The request is built inside the lambda, so the lazy credentials lookup and any failure it
     * raises also happen inside callWithReporting.
     */
    fun getDeviceCode(deviceName: String?, isClientBound: Boolean): DeviceCode =
        backendReporter.callWithReporting {
            // deviceName may be null; isClientBound is passed through unchanged to the device code
            // request.
            execute(
                backendRequester.createDeviceCodeRequest(masterCredentials.clientId, deviceName, isClientBound),
                PassportResponseParser::parseDeviceCode
            )
        }

    /**
     * testIds may be null; the reply is read by parseDateStamped into an ExperimentsJsonContainer.
     */
    fun getExperiments(deviceId: String, testIds: String?): ExperimentsJsonContainer = execute(
        backendRequester.createExperimentsRequest(
            deviceId,
            testIds,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        backendParser::parseDateStamped
    )

    /**
     * Declares the checked exceptions for Java callers; Kotlin itself does not enforce them.
     */
    @Throws(
        com.yandex.passport.internal.network.exception.InvalidTokenException::class, MessageNetworkException::class,
        java.io.IOException::class, org.json.JSONException::class,
    )
    /**
     * The backend receives the caller-supplied clientId, not this client's own credentials. The
     * caller fingerprint, app id and redirect URI may each be null.
     */
    fun getPermissions(
        masterToken: MasterToken,
        clientId: String,
        scopes: List<String>,
        language: String,
        responseType: String,
        callerFingerprint: String?,
        callerAppId: String?,
        turboAppRedirectUri: String?
    ): PermissionsResult = execute(
        backendRequester.createAuthorizeRequest(
            masterToken.requireValue(),
            clientId,
            scopes,
            language,
            responseType,
            callerFingerprint,
            callerAppId,
            turboAppRedirectUri,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        backendParser::parseConsentRequest
    )

    /**
     * Only the OAuth token is sent; the reply is parsed as a JWT by parseJwt.
     */
    fun getJwtToken(oauthToken: String): JwtToken =
        execute(backendRequester.createAccountRequest(oauthToken), backendParser::parseJwt)

    /**
     * Sends both master tokens together with this application's clientId; requireValue is
     * evaluated on both before the request is built.
     */
    fun getLinkage(parentMasterToken: MasterToken, childMasterToken: MasterToken): Linkage = execute(
        backendRequester.createLinkageCheckRequest(
            parentMasterToken.requireValue(),
            childMasterToken.requireValue(),
            masterCredentials.clientId,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        backendParser::parseYandexTokenCheck
    )

    /**
     * Only the first and last names pass through emptyToNull; login goes to the request as given,
     * and may be null.
     */
    fun getLoginSuggestions(
        trackId: String,
        login: String?,
        language: String,
        firstName: String?,
        lastName: String?
    ): List<String> = execute(
        backendRequester.createLoginSuggestionRequest(
            trackId,
            login,
            language,
            emptyToNull(firstName),
            emptyToNull(lastName)
        ),
        PassportResponseParser::getLogins
    )

    /**
     * Polls the state of the track and maps it to a MagicLinkStatus through parseMagicLinkResult.
     */
    fun getMagicLinkStatus(trackId: String): MagicLinkStatus =
        execute(backendRequester.createTrackStateRequest(trackId), backendParser::parseMagicLinkResult)

    /**
     * Exchanges an authorization code for a master token; codeVerifier may be null and is passed
     * through unchanged.
     */
    fun getMasterTokenByCode(codeValue: String, codeVerifier: String?): MasterToken = execute(
        backendRequester.createMasterTokenByCodeRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            codeValue,
            codeVerifier,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        backendParser::parseOAuthToken
    )

    /**
     * trackId may be null and is forwarded as is.
     */
    fun getMasterTokenByCookie(cookie: Cookie, trackId: String?): MasterToken {
        // The event is handed to the parser so that the token parse is reported under the
        // cookie-auth event.
        val event = AnalyticsEvent.Auth.COOKIE_AUTH
        // Prefers the session id. If the cookie has none, the whole cookie string from makeCookies
        // is sent instead. If both are null, the method throws before any request.
        val sessionId = cookie.getSessionId() ?: cookie.makeCookies()
            ?: throw IllegalStateException("missed sessionid for cookies")
        // The host is checked after the session id, so a cookie missing both fails with the
        // session id message.
        val host = checkNotNull(cookie.getHost())
        // Client id and secret come from the lazy credentials; analytics use the host
        // application's package name and version.
        return execute(
            backendRequester.createMasterTokenByCookiesRequest(
                masterCredentials.clientId,
                masterCredentials.clientSecret,
                trackId,
                host,
                sessionId,
                analyticsHelper.getAnalyticalData(
                    applicationDetailsProvider.applicationPackageName,
                    applicationDetailsProvider.applicationVersion
                )
            )
        ) { backendParser.parseTokenWithAnalytics(it, event) }
    }

    /**
     * The device code is the value a device received from getDeviceCode, exchanged here for a
     * master token.
     */
    fun getMasterTokenByDeviceCode(deviceCode: String): MasterToken = execute(
        backendRequester.createMasterTokenByDeviceCodeRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            deviceCode,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        backendParser::parseOAuthToken
    )

    /**
     * clientId is not sent; it is only given to parseChallengeResponse together with trackId.
     */
    fun authorizeByTrackId(trackId: String, clientId: String): AuthResponse =
        execute(backendRequester.createTrackStartRequest(trackId)) {
            // Parses the reply into an AuthResponse, giving the parser both the track and the
            // client id.
            backendParser.parseChallengeResponse(it, trackId, clientId)
        }

    /**
     * Sends the mail address and password with this application's credentials; the reply is read
     * by parseTokenResponse.
     */
    fun authorizeMailishByPassword(email: String, password: String): MasterToken = execute(
        backendRequester.createMasterTokenByMailPasswordRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            email,
            password,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        PassportResponseParser::parseTokenResponse
    )

    /**
     * Every IMAP and SMTP field of extAuthCredits is passed unchanged, after the analytics data in
     * the argument order the requester expects.
     */
    fun authorizeMailishByExtCredits(extAuthCredits: ExtAuthCredits): MasterToken = execute(
        backendRequester.createMasterTokenByMailImapRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            ),
            extAuthCredits.email,
            extAuthCredits.imapLogin,
            extAuthCredits.imapPassword,
            extAuthCredits.imapHost,
            extAuthCredits.imapPort,
            extAuthCredits.imapSsl,
            extAuthCredits.smtpLogin,
            extAuthCredits.smtpPassword,
            extAuthCredits.smtpHost,
            extAuthCredits.smtpPort,
            extAuthCredits.smtpSsl
        ),
        PassportResponseParser::parseTokenResponse
    )

    /**
     * Unlike the password and IMAP variants, this reply is read by parseXToken.
     */
    fun authorizeMailishBySocialTask(socialTaskId: String): MasterToken = execute(
        backendRequester.createMasterTokenBySocialTaskRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            socialTaskId,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        PassportResponseParser::parseXToken
    )

    /**
     * scopes may be null. The social token, application id and provider are forwarded unchanged.
     */
    fun authorizeMailishBySocialToken(
        socialTokenValue: String,
        applicationId: String,
        provider: String,
        scopes: String?
    ): MasterToken = execute(
        backendRequester.createMasterTokenBySocialTokenRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            socialTokenValue,
            applicationId,
            provider,
            scopes,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        PassportResponseParser::parseXToken
    )

    /**
     * Same parsing as authorizeByTrackId, but the request is a track validation request.
     */
    fun authorizeByMagicLink(trackId: String, clientId: String): AuthResponse =
        execute(backendRequester.createTrackValidationRequest(trackId)) {
            // clientId reaches only the parser, not the request.
            backendParser.parseChallengeResponse(it, trackId, clientId)
        }

    /**
     * Turns an already authorized track into a master token using this application's credentials.
     */
    fun getMasterTokenByTrackId(trackIdValue: String): MasterToken = execute(
        backendRequester.createMasterTokenByTrackIdRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            trackIdValue,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        PassportResponseParser::parseTokenResponse
    )

    /**
     * The language comes from appLocaleInfo rather than from a caller argument, and trackId may be
     * null.
     */
    fun getSuggestedLanguage(trackId: String?): String = execute(
        backendRequester.createLanguageForTrackRequest(trackId, appLocaleInfo.language),
        backendParser::parseLanguage
    )

    /**
     * The two flags choose whether the profile reply includes display name variants and social
     * profiles.
     */
    fun getPersonProfile(
        masterToken: MasterToken,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean
    ): PersonProfile = execute(
        backendRequester.createProfileRequest(masterToken.requireValue(), needDisplayNameVariants, needSocialProfiles),
        PassportResponseParser::parsePersonProfile
    )

    /**
     * yandexuidCookieValue may be null; returnUrl is sent as given.
     */
    fun getAuthUrl(returnUrl: String, masterToken: MasterToken, yandexuidCookieValue: String?): AuthUrlResult =
        execute(
            backendRequester.createAuthUrlByMasterTokenRequest(masterToken.requireValue(), returnUrl, yandexuidCookieValue),
            backendParser::parseAuthUrlResult
        )

    /**
     * A null result from getUserInfoIfChanged, which with no eTag comes only from the parser,
     * becomes a RuntimeException without a message.
     */
    fun getUserInfo(masterToken: MasterToken): UserInfo =
        getUserInfoIfChanged(masterToken, null) ?: throw RuntimeException()

    /**
     * eTag may be null; with a value, a null return means parseCachedUserInfo produced no new
     * UserInfo.
     */
    fun getUserInfoIfChanged(masterToken: MasterToken, eTag: String?): UserInfo? = execute(
        backendRequester.createUserInfoRequest(
            masterToken.requireValue(),
            eTag,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        backendParser::parseCachedUserInfo
    )

    /**
     * clientId is not part of the request; it is passed only to parseAuthResponse. firstName,
     * lastName and password may each be null.
     */
    fun registerLiteAccount(
        trackId: String,
        clientId: String,
        firstName: String?,
        lastName: String?,
        password: String?,
        unsubscribeMailing: UnsubscribeMailing
    ): AuthResponse = execute(
        backendRequester.createRegisterLiteAccountRequest(
            trackId,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
    ) { backendParser.parseAuthResponse(it, clientId) }

    /**
     * Unlike registerPortalAccount, the reply is read by parseChallengeResponseSafe.
     */
    fun registerPhonishAccount(
        trackId: String,
        firstName: String,
        lastName: String,
        clientId: String,
        unsubscribeMailing: UnsubscribeMailing
    ): AuthResponse = execute(
        backendRequester.createRegisterByPhoneRequest(
            trackId,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
    ) { backendParser.parseChallengeResponseSafe(it, trackId, clientId) }

    /**
     * The parser's result is discarded, so this method either returns normally or throws. The
     * secret is sent together with the current UI language from appLocaleInfo.
     */
    fun authorizeBySecret(masterToken: MasterToken, trackId: String, secret: String) {
        // The reply goes to checkStatusVoid, whose result is ignored.
        execute(
            backendRequester.createSendSecretRequest(
                masterToken.requireValue(),
                trackId,
                appLocaleInfo.language,
                secret,
                analyticsHelper.getAnalyticalData(
                    applicationDetailsProvider.applicationPackageName,
                    applicationDetailsProvider.applicationVersion
                )
            ),
            backendParser::checkStatusVoid
        )
    }

    /**
     * Completes the track; clientId is used only by parseAuthResult.
     */
    fun finishAuthorization(trackId: String, clientId: String): AuthResponse =
        execute(backendRequester.createTrackFinishRequest(trackId)) {
            backendParser.parseAuthResult(it, clientId)
        }

    /**
     * Declares PaymentAuthRequiredException for Java callers; the Uri is sent in its string form.
     */
    @Throws(com.yandex.passport.internal.network.exception.PaymentAuthRequiredException::class)
    fun getLoginSdkToken(masterToken: MasterToken, requestId: String, webViewRetpath: Uri): SessionInfo =
        execute(
            backendRequester.createRequestIdAuthorizationRequest(masterToken.requireValue(), requestId, webViewRetpath.toString()),
            backendParser::parseTokenResult
        )

    /**
     * The login, password and both names are forwarded as given; clientId goes only to the parser.
     */
    fun registerPortalAccount(
        trackId: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String,
        clientId: String,
        unsubscribeMailing: UnsubscribeMailing
    ): AuthResponse = execute(
        backendRequester.createRegisterPortalAccountRequest(
            trackId,
            login,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
    ) { backendParser.parseChallengeResponse(it, trackId, clientId) }

    /**
     * Sends the master token with this application's credentials. The result is the status code
     * that getStatusCode returns, not a token.
     */
    fun getMasterTokenStatus(masterToken: MasterToken): Int = execute(
        backendRequester.createClientTokenRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            masterToken.requireValue(),
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        PassportResponseParser::getStatusCode
    )

    /** Revokes [masterToken] at the backend; the answer is the reply's status code (TokenRevokingParser). */
    fun revokeRemoteToken(masterToken: MasterToken): Int = execute(
        backendRequester.createRevokeMasterTokenRequest(
            masterToken.requireValue(),
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        TokenRevokingParser
    )

    /**
     * MessageNetworkException is declared for Java callers; it can come out of execute inside the
     * reporting call.
     */
    @Throws(MessageNetworkException::class)
    fun authorizeTrack(uid: PassportUid, masterToken: MasterToken, trackId: String) {
        // uid and trackId are given to callWithUidReporting alongside the lambda that performs the
        // request.
        backendReporter.callWithUidReporting({
            // The master token value is read inside the lambda, so any failure there also passes
            // through callWithUidReporting.
            execute(
                backendRequester.createMasterTokenTrackRequest(masterToken.requireValue(), trackId),
                backendParser::checkStatusVoid
            )
        }, uid, trackId)
    }

    /**
     * retpath is sent as given; parsePollStatus turns the reply into a PollingStatus.
     */
    fun sendMagicLink(trackId: String, retpath: String): PollingStatus =
        execute(backendRequester.createAuthUrlRequest(trackId, retpath), backendParser::parsePollStatus)

    /**
     * phoneNumber and country may be null. The host application's package name is sent directly
     * rather than through the analytics data.
     */
    fun sendPhoneConfirmationCode(
        trackId: String,
        phoneNumber: String?,
        language: String,
        country: String?,
        confirmMethod: ConfirmMethod,
        authBySms: Boolean
    ): PhoneConfirmationResult = execute(
        backendRequester.createPhoneConfirmationStartRequest(
            trackId,
            phoneNumber,
            language,
            country,
            applicationDetailsProvider.applicationPackageName,
            confirmMethod,
            authBySms
        ),
        PassportResponseParser::parseSendCodeResponse
    )

    /**
     * Starts a registration flow for the account of the master token and returns the track status
     * parsed from the reply.
     */
    fun startRegistration(masterToken: MasterToken, language: String): TrackResponse = execute(
        backendRequester.createAccountStatusRequest(masterToken.requireValue(), language),
        PassportResponseParser::parseTrackStatus
    )

    /**
     * Only the fromValue of analyticsFromValue is sent; avatarUrl and captchaAnswer may be null.
     * clientId goes only to the parser.
     */
    fun authorizeByPassword(
        trackId: String,
        password: String,
        avatarUrl: String?,
        captchaAnswer: String?,
        clientId: String,
        analyticsFromValue: AnalyticsFromValue
    ): AuthResponse = execute(
        backendRequester.createPasswordAuthRequest(
            trackId,
            password,
            avatarUrl,
            captchaAnswer,
            analyticsFromValue.fromValue
        )
    ) { backendParser.parseChallengeResponse(it, trackId, clientId) }

    /**
     * The analytics data use the caller's package name and version, both of which may be null, not
     * applicationDetailsProvider. Without clientCredentials, null id and secret are sent beside
     * this application's own credentials.
     */
    fun startAuthorization(
        identifier: String,
        forceRegister: Boolean,
        isPhoneNumber: Boolean,
        clientCredentials: Credentials?,
        language: String,
        applicationPackageName: String?,
        applicationVersion: String?,
        paymentAuthRetpath: Uri,
        previewsTrackId: String?
    ): UserInfoResponse = execute(
        backendRequester.createStartAuthorizationRequest(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            clientCredentials?.clientId,
            clientCredentials?.clientSecret,
            identifier,
            forceRegister,
            isPhoneNumber,
            analyticsHelper.getAnalyticalData(applicationPackageName, applicationVersion),
            language,
            paymentAuthRetpath.toString(),
            previewsTrackId
        ),
        backendParser::parseAuthMethods
    )

    /**
     * captchaAnswer may be null; clientId and trackId go only to parseChallengeResponse.
     */
    fun authorizeByOtp(trackId: String, otp: String, captchaAnswer: String?, clientId: String): AuthResponse =
        execute(backendRequester.createOtpAuthRequest(trackId, otp, captchaAnswer)) {
            backendParser.parseChallengeResponse(it, trackId, clientId)
        }

    /**
     * Sends the user code with this application's clientId and current UI language. The call
     * returns normally or throws.
     */
    fun submitDeviceAuthorization(masterToken: MasterToken, userCode: String) {
        // The lazy credentials and the master token value are both read inside this lambda.
        backendReporter.callWithReporting {
            execute(
                backendRequester.createSubmitDeviceCodeRequest(
                    masterToken.requireValue(),
                    userCode,
                    masterCredentials.clientId,
                    appLocaleInfo.language
                ),
                backendParser::checkStatusVoid
            )
        }
    }

    /**
     * The uid is sent as a plain string. The reply is read by parseChallengeResponseSafe, as in
     * registerPhonishAccount.
     */
    fun registerWithUid(
        uid: String,
        trackId: String,
        firstName: String,
        lastName: String,
        clientId: String
    ): AuthResponse = execute(backendRequester.createSetNameForUidRequest(uid, trackId, firstName, lastName)) {
        backendParser.parseChallengeResponseSafe(it, trackId, clientId)
    }

    /**
     * A new SubscribeOnGcmParser wrapping the shared backendParser is created on each call.
     * amVersion is the last request argument.
     */
    fun subscribeToPush(masterToken: MasterToken, gcmPushToken: String, amVersion: String): Boolean = execute(
        backendRequester.createPushSubscribeRequest(
            masterToken.requireValue(),
            gcmPushToken,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            ),
            amVersion
        ),
        SubscribeOnGcmParser(backendParser)
    )

    /**
     * InvalidTokenException is declared for Java callers; the status check result is discarded.
     */
    @Throws(com.yandex.passport.internal.network.exception.InvalidTokenException::class)
    fun confirmPhoneBinding(masterToken: MasterToken, trackId: String, code: String) {
        // Sends the confirmation code for the phone binding started by submitPhoneBinding under
        // the same trackId.
        execute(
            backendRequester.createConfirmCodeRequest(masterToken.requireValue(), trackId, code),
            backendParser::checkStatusVoid
        )
    }

    /**
     * The request is built by createAccountByUidRequest and read by a fresh UnsubscribeOnGcmParser
     * over backendParser.
     */
    fun unsubscribeFromPush(masterToken: MasterToken, uid: String): Boolean = execute(
        backendRequester.createAccountByUidRequest(
            masterToken.requireValue(),
            uid,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        UnsubscribeOnGcmParser(backendParser)
    )

    /**
     * InvalidTokenException is declared for Java callers. The package name is sent directly, not
     * as analytics data.
     */
    @Throws(com.yandex.passport.internal.network.exception.InvalidTokenException::class)
    fun submitPhoneBinding(
        masterToken: MasterToken,
        phoneNumber: String,
        displayLanguage: String,
        country: String,
        trackId: String
    ): PhoneConfirmationResult.BindPhoneConfirmationResult = execute(
        backendRequester.createBindPhoneRequest(
            masterToken.requireValue(),
            phoneNumber,
            displayLanguage,
            country,
            trackId,
            applicationDetailsProvider.applicationPackageName
        ),
        PassportResponseParser::parseResendInfo
    )

    /**
     * The avatar bytes are handed to the requester unchanged; only the reply status is checked.
     */
    fun uploadAvatar(masterToken: MasterToken, avatarBody: ByteArray) {
        execute(
            backendRequester.createUploadAvatarRequest(masterToken.requireValue(), avatarBody),
            backendParser::checkStatusVoid
        )
    }

    /**
     * Same arguments as submitDeviceAuthorization, but it commits the device code instead of
     * submitting it.
     */
    fun acceptDeviceAuthorization(masterToken: MasterToken, userCode: String) {
        backendReporter.callWithReporting {
            execute(
                backendRequester.createCommitDeviceCodeRequest(
                    masterToken.requireValue(),
                    userCode,
                    masterCredentials.clientId,
                    appLocaleInfo.language
                ),
                backendParser::checkStatusVoid
            )
        }
    }

    /**
     * Sends the whole PersonProfile with the track and the master token; a non-OK status surfaces
     * only as an exception from checkStatusVoid.
     */
    fun updatePersonProfile(trackId: String, masterToken: MasterToken, profile: PersonProfile) {
        execute(
            backendRequester.createUpdateProfileRequest(trackId, masterToken.requireValue(), profile),
            backendParser::checkStatusVoid
        )
    }

    /**
     * Declares these checked exceptions for Java callers.
     */
    @Throws(
        com.yandex.passport.internal.network.exception.InvalidTokenException::class, MessageNetworkException::class,
        java.io.IOException::class, org.json.JSONException::class,
    )
    /**
     * Returns the Boolean from checkStatusOk. The request carries both master tokens and this
     * application's clientId.
     */
    fun linkAccounts(parentMasterToken: MasterToken, childMasterToken: MasterToken): Boolean = execute(
        backendRequester.createChildAccountLinkRequest(
            parentMasterToken.requireValue(),
            childMasterToken.requireValue(),
            masterCredentials.clientId,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        backendParser::checkStatusOk
    )

    /**
     * Returns whatever getValidationErrors yields, a String or null.
     */
    fun validateLogin(trackId: String, login: String): String? = execute(
        backendRequester.createValidateLoginRequest(trackId, login),
        PassportResponseParser::getValidationErrors
    )

    /**
     * scenario may be null; the new track's id is read by parseTrackId.
     */
    fun createTrack(type: String, scenario: String?): String = execute(
        backendRequester.createTrackCreationRequest(
            type,
            scenario,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        PassportResponseParser::parseTrackId
    )

    /**
     * Checks the number within the given track; parsePhoneNumberInfo builds the result.
     */
    fun validatePhoneNumber(trackId: String, phoneNumber: String): PhoneNumberValidationResult = execute(
        backendRequester.createValidatePhoneNumberRequest(trackId, phoneNumber),
        backendParser::parsePhoneNumberInfo
    )

    /**
     * Same parser as createTrack, but the track is created for the account of the master token.
     */
    fun createTrackWithUid(masterToken: MasterToken): String = execute(
        backendRequester.createTrackWithUidRequest(
            masterToken.requireValue(),
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        ),
        PassportResponseParser::parseTrackId
    )

    /**
     * authBySms is forwarded to the finish request, as it is to the start request in
     * sendPhoneConfirmationCode.
     */
    fun confirmPhoneCode(trackId: String, code: String, authBySms: Boolean) {
        execute(
            backendRequester.createPhoneConfirmationFinishRequest(trackId, code, authBySms),
            backendParser::checkStatusVoid
        )
    }

    /**
     * Binds the track to the account of the master token; the reply only goes through
     * checkStatusVoid.
     */
    fun bindTrack(masterToken: MasterToken, trackId: String) {
        execute(
            backendRequester.createTrackAuthorizationRequest(
                masterToken.requireValue(),
                trackId,
                analyticsHelper.getAnalyticalData(
                    applicationDetailsProvider.applicationPackageName,
                    applicationDetailsProvider.applicationVersion
                )
            ),
            backendParser::checkStatusVoid
        )
    }

    /**
     * Runs the request and parses the response; errors recognised as network errors
     * are reported and retried after a short pause, up to three attempts in total.
     */
    private fun <T> execute(request: Request, parser: (Response) -> T): T {
        // Counts tries that ended in a MessageNetworkException with a network-error message.
        // Example: failures on tries 1 and 2 each report, sleep 300 ms and loop. A failure on try
        // 3 sets attempt to 3, still reports and sleeps, then rethrows. A caller can therefore
        // wait about 900 ms of sleep plus three round trips before seeing the error.
        // The code's hosts are named *.example: the setting of ExampleHosts points them at a server
        // of this machine (as BaseNetworkRequester does for the other requests).
        val url = ExampleHosts.resolve(request.url.toString())
        // The original request object is reused when the resolved URL is unchanged; otherwise a
        // copy is built with only the URL replaced.
        val sent = if (url == request.url.toString()) request else request.newBuilder().url(url).build()
        // Local to each call, so concurrent calls on one client do not share a retry count.
        var attempt = 0
        // The loop ends only by returning a parsed result or throwing.
        while (true) {
            // An IOException or any exception other than MessageNetworkException, from either the
            // call or the parser, escapes at once with no retry and no report.
            try {
                // A new Call is made on every pass, because an OkHttp Call can be executed only
                // once.
                val response = okHttpClient.newCall(sent).execute()
                // use closes the response even when the parser throws, so a
                // MessageNetworkException raised while parsing is caught below with the body
                // already released.
                return response.use { parser(it) }
            } catch (e: MessageNetworkException) {
                // The counter rises before the retryable check, but a non-retryable error leaves
                // the method at once, so that does not matter.
                attempt++
                if (!AuthErrorMapper.isRetryableErrorCode(e.message)) {
                    // Non-retryable errors are rethrown on the first occurrence and are not
                    // reported.
                    throw e
                }
                // Each retryable failure is reported, including the last one that is rethrown.
                backendReporter.reportError(e)
                // The pause also runs after the third failure, before the rethrow below.
                Thread.sleep(300L)
                // Example: with attempt equal to 2 the loop runs again; once attempt reaches 3 the
                // caught exception is rethrown.
                if (attempt >= 3) {
                    throw e
                }
            }
        }
    }

    /**
     * Returns the Boolean from checkStatusOk for the social task confirmation; codeChallenge is
     * sent as given.
     */
    fun confirmSocialTask(taskId: String, codeChallenge: String, masterToken: MasterToken): Boolean = execute(
        backendRequester.createSocialTaskCodeRequest(taskId, codeChallenge, masterToken.requireValue()),
        backendParser::checkStatusOk
    )

    /**
     * All four complete*Registration methods share one shape: master token, track, language and
     * the new account data go to one request, and only the status is checked.
     */
    fun completeSocialRegistration(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        // This variant sends a login and password through createCompleteSocialRegistrationRequest.
        execute(
            backendRequester.createCompleteSocialRegistrationRequest(
                masterToken.requireValue(),
                trackId,
                language,
                login,
                password,
                firstName,
                lastName
            ),
            backendParser::checkStatusVoid
        )
    }

    /**
     * Same arguments as completeSocialRegistration, sent through
     * createCompleteLiteRegistrationRequest.
     */
    fun completeLiteRegistration(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        // The result of checkStatusVoid is discarded; a failing status comes back only as an
        // exception.
        execute(
            backendRequester.createCompleteLiteRegistrationRequest(
                masterToken.requireValue(),
                trackId,
                language,
                login,
                password,
                firstName,
                lastName
            ),
            backendParser::checkStatusVoid
        )
    }

    /**
     * The only completion variant without a login; it sends the password and both names.
     */
    fun completeRegistrationWithoutLogin(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        // The request is built by createCompleteRegistrationWithPasswordRequest.
        execute(
            backendRequester.createCompleteRegistrationWithPasswordRequest(
                masterToken.requireValue(),
                trackId,
                language,
                password,
                firstName,
                lastName
            ),
            backendParser::checkStatusVoid
        )
    }

    /**
     * Same arguments as completeSocialRegistration, sent through
     * createCompleteRegistrationRequest.
     */
    fun completePhonishRegistration(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        // Only the reply status is checked here, as in the other completion methods.
        execute(
            backendRequester.createCompleteRegistrationRequest(
                masterToken.requireValue(),
                trackId,
                language,
                login,
                password,
                firstName,
                lastName
            ),
            backendParser::checkStatusVoid
        )
    }

    /**
     * The signature takes lastName before firstName, while the request receives firstName then
     * lastName.
     */
    fun getAccountSuggestions(trackId: String, lastName: String, firstName: String): AccountSuggestResult = execute(
        backendRequester.createSetNameRequest(trackId, firstName, lastName),
        backendParser::parseAccountsList
    )

    /**
     * The reply is read by parseRawJwt, unlike getJwtToken, which uses parseJwt.
     */
    fun getAnonymizedUserInfo(masterToken: MasterToken, clientId: String, redirectUri: String): JwtToken = execute(
        backendRequester.createClientRedirectRequest(masterToken.requireValue(), clientId, redirectUri),
        backendParser::parseRawJwt
    )

    /**
     * The analytics data use the caller's package name and version, both possibly null, and the
     * given client credentials rather than this application's own.
     */
    fun getClientToken(
        masterToken: MasterToken,
        clientCredentials: Credentials,
        applicationPackageName: String?,
        applicationVersion: String?,
        webViewRetpath: Uri,
        paymentAuthContextId: String?
    ): ClientToken {
        // webViewRetpath is sent as a string; paymentAuthContextId may be null.
        val tokenValue = execute(
            backendRequester.createClientAuthUrlRequest(
                masterToken.requireValue(),
                clientCredentials.clientId,
                clientCredentials.clientSecret,
                webViewRetpath.toString(),
                paymentAuthContextId,
                analyticsHelper.getAnalyticalData(applicationPackageName, applicationVersion)
            ),
            backendParser::parseAccessTokenWithPayment
        )
        // Pairs the parsed token value with the clientId it was issued for.
        return ClientToken(tokenValue, clientCredentials.clientId)
    }

    companion object
}
