package com.yandex.passport.internal.network.client

import android.net.Uri
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.util.StringUtil
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.ExtAuthCredits
import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.PassportUrls
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.common.AppInfoProvider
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
import com.yandex.passport.internal.network.response.AuthorizationStartResult
import com.yandex.passport.internal.network.response.ExperimentsJsonContainer
import com.yandex.passport.internal.network.response.LoginSdkResult
import com.yandex.passport.internal.network.response.MagicLinkStatus
import com.yandex.passport.internal.network.response.PermissionsResult
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.network.response.RegistrationStartResult
import com.yandex.passport.internal.network.response.SendMagicLinkResult
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import com.yandex.passport.legacy.NonNullChecks
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Gateway for backend methods.
 */
class BackendClient(
    private val okHttpClient: OkHttpClient,
    private val backendRequester: AccountApiRequester,
    private val masterCredentials: PassportUrls,
    private val backendParser: PassportResponseParser,
    private val backendReporter: SafeRunner,
    private val analyticsHelper: AnalyticsHelper,
    private val contextUtils: AppLocaleInfo,
    private val applicationDetailsProvider: AppInfoProvider
) {
    fun authByCookie(cookie: Cookie): CodeResult {
        // checkNotNull on the cookie string and the host runs while the request is built, so a
        // cookie missing either fails before anything reaches the network. The parser gets the
        // cookie's environment and null as its third argument.
        return execute(backendRequester.authByCookie(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            NonNullChecks.checkNotNull(cookie.makeCookies()),
            NonNullChecks.checkNotNull(cookie.getHost())
        )) { response: Response -> backendParser.parseCodeResponse(response, cookie.getEnvironment(), null) }
    }

    fun fetchSuggestion(trackId: String): String = execute(backendRequester.fetchSuggestion(trackId)) { response ->
        PassportResponseParser.parseCountrySuggestionResponse(response)
    }

    fun getDeviceCode(deviceName: String?, isClientBound: Boolean): DeviceCode =
        backendReporter.reportGetDeviceCode {
            // The retries in execute happen inside the reporter block, so reportGetDeviceCode sees
            // only the final result or the last exception, not each attempt.
            execute(
                backendRequester.getDeviceCode(masterCredentials.getDecryptedId(), deviceName, isClientBound),
                PassportResponseParser::parseGetDeviceCodeResponse
            )
        }

    fun getExperiments(deviceId: String, testIds: String?): ExperimentsJsonContainer = execute(
        backendRequester.getExperiments(
            deviceId,
            testIds,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parseExperimentsResponse
    )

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
        backendRequester.getPermissions(
            masterToken.getValue(),
            clientId,
            scopes,
            language,
            responseType,
            callerFingerprint,
            callerAppId,
            turboAppRedirectUri,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parsePermissionsResponse
    )

    fun getJwtToken(oauthToken: String): JwtToken =
        execute(backendRequester.getJwtToken(oauthToken), backendParser::parseJwtToken)

    /**
     * Parent goes before child, and the requester takes them by position. Swapping the arguments
     * swaps the roles of the two accounts.
     */
    fun getLinkage(parentMasterToken: MasterToken, childMasterToken: MasterToken): Linkage = execute(
        backendRequester.getLinkage(
            parentMasterToken.getValue(),
            childMasterToken.getValue(),
            masterCredentials.getDecryptedId(),
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parseLinkageResponse
    )

    /**
     * Only the first and last names pass through StringUtil.normalize; login and language are sent
     * as given.
     */
    fun getLoginSuggestions(
        trackId: String,
        login: String?,
        language: String,
        firstName: String?,
        lastName: String?
    ): List<String> = execute(
        backendRequester.getLoginSuggestions(
            trackId,
            login,
            language,
            StringUtil.normalize(firstName),
            StringUtil.normalize(lastName)
        ),
        PassportResponseParser::parseLoginSuggestionsResponse
    )

    fun getMagicLinkStatus(trackId: String): MagicLinkStatus =
        execute(backendRequester.getMagicLinkStatus(trackId), backendParser::parseMagicLinkStatusResponse)

    fun getMasterTokenByCode(codeValue: String, codeVerifier: String?): MasterToken = execute(
        backendRequester.getMasterTokenByCode(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            codeValue,
            codeVerifier,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parseMasterTokenResponse
    )

    /**
     * The event is handed to parseMasterToken together with the response.
     */
    fun getMasterTokenByCookie(cookie: Cookie, trackId: String?): MasterToken {
        val event = AnalyticsEvent.Auth.COOKIE_AUTH
        // When the cookie has no separate session id, the whole string from makeCookies is sent in
        // its place. Only when both are null does this throw IllegalStateException, before any
        // request is made.
        val sessionId = cookie.getSessionId() ?: cookie.makeCookies()
            ?: throw IllegalStateException("missed sessionid for cookies")
        val host = cookie.getHost()
        return execute(
            backendRequester.getMasterTokenByCookie(
                masterCredentials.getDecryptedId(),
                masterCredentials.getDecryptedSecret(),
                trackId,
                host,
                sessionId,
                analyticsHelper.getAnalyticalData(
                    applicationDetailsProvider.getApplicationPackageName(),
                    applicationDetailsProvider.getApplicationVersion()
                )
            )
        ) { backendParser.parseMasterToken(it, event) }
    }

    fun getMasterTokenByDeviceCode(deviceCode: String): MasterToken = execute(
        backendRequester.getMasterTokenByDeviceCode(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            deviceCode,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parseMasterTokenResponse
    )

    fun authorizeByTrackId(trackId: String, clientId: String): AuthResponse =
        execute(backendRequester.authorizeByTrackId(trackId)) {
            backendParser.parseAuthorizationResult(it, trackId, clientId)
        }

    fun authorizeMailishByPassword(email: String, password: String): MasterToken = execute(
        backendRequester.authorizeMailishByPassword(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            email,
            password,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        PassportResponseParser::parseMailishAuthResponseExt
    )

    fun authorizeMailishByExtCredits(extAuthCredits: ExtAuthCredits): MasterToken = execute(
        backendRequester.authorizeMailishByExtCredits(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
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
        PassportResponseParser::parseMailishAuthResponseExt
    )

    fun authorizeMailishBySocialTask(socialTaskId: String): MasterToken = execute(
        backendRequester.authorizeMailishBySocialTask(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            socialTaskId,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        PassportResponseParser::parseMailishAuthResponse
    )

    fun authorizeMailishBySocialToken(
        socialTokenValue: String,
        applicationId: String,
        provider: String,
        scopes: String?
    ): MasterToken = execute(
        backendRequester.authorizeMailishBySocialToken(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            socialTokenValue,
            applicationId,
            provider,
            scopes,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        PassportResponseParser::parseMailishAuthResponse
    )

    fun authorizeByMagicLink(trackId: String, clientId: String): AuthResponse =
        execute(backendRequester.authorizeByMagicLink(trackId)) {
            backendParser.parseAuthorizationResult(it, trackId, clientId)
        }

    fun getMasterTokenByTrackId(trackIdValue: String): MasterToken = execute(
        backendRequester.getMasterTokenByTrackId(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            trackIdValue,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parseTokenResponse
    )

    /**
     * The language comes from contextUtils rather than from a caller argument, and trackId may be
     * null.
     */
    fun getSuggestedLanguage(trackId: String?): String = execute(
        backendRequester.getSuggestedLanguage(trackId, contextUtils.getLanguage()),
        backendParser::parseSuggestedLanguageResponse
    )

    fun getPersonProfile(
        masterToken: MasterToken,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean
    ): PersonProfile = execute(
        backendRequester.getPersonProfile(masterToken.getValue(), needDisplayNameVariants, needSocialProfiles),
        PassportResponseParser::parsePersonProfileResponse
    )

    fun getAuthUrl(returnUrl: String, masterToken: MasterToken, yandexuidCookieValue: String?): AuthUrlResult =
        execute(
            backendRequester.getAuthUrl(masterToken.getValue(), returnUrl, yandexuidCookieValue),
            backendParser::parseAuthUrlByMasterTokenResponse
        )

    /**
     * No eTag is sent here. A null result from the parser becomes a RuntimeException with no
     * message, so this method never returns null; use getUserInfoIfChanged to handle null
     * yourself.
     */
    fun getUserInfo(masterToken: MasterToken): UserInfo =
        getUserInfoIfChanged(masterToken, null) ?: throw RuntimeException()

    /**
     * A null eTag is passed through unchanged. The return type is nullable because
     * parseUserInfoResponse may yield null.
     */
    fun getUserInfoIfChanged(masterToken: MasterToken, eTag: String?): UserInfo? = execute(
        backendRequester.getUserInfoIfChanged(
            masterToken.getValue(),
            eTag,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parseUserInfoResponse
    )

    /**
     * clientId is not sent to the backend; it is used only by the parser. The request takes
     * password before the names, unlike this signature.
     */
    fun registerLiteAccount(
        trackId: String,
        clientId: String,
        firstName: String?,
        lastName: String?,
        password: String?,
        unsubscribeMailing: UnsubscribeMailing
    ): AuthResponse = execute(
        backendRequester.registerLiteAccount(
            trackId,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
    ) { backendParser.parseLiteRegistrationResult(it, clientId) }

    /**
     * Both trackId and clientId reach the parser here. Only the names and the mailing choice go
     * into the request besides trackId.
     */
    fun registerPhonishAccount(
        trackId: String,
        firstName: String,
        lastName: String,
        clientId: String,
        unsubscribeMailing: UnsubscribeMailing
    ): AuthResponse = execute(
        backendRequester.registerPhonishAccount(
            trackId,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
    ) { backendParser.parseRegistrationResult(it, trackId, clientId) }

    /**
     * The parser's result is discarded, so this method either returns normally or throws. The
     * secret is sent together with the current UI language from contextUtils.
     */
    fun authorizeBySecret(masterToken: MasterToken, trackId: String, secret: String) {
        execute(
            backendRequester.authorizeBySecret(
                masterToken.getValue(),
                trackId,
                contextUtils.getLanguage(),
                secret,
                analyticsHelper.getAnalyticalData(
                    applicationDetailsProvider.getApplicationPackageName(),
                    applicationDetailsProvider.getApplicationVersion()
                )
            ),
            backendParser::parseAuthorizeBySecretResponse
        )
    }

    fun finishAuthorization(trackId: String, clientId: String): AuthResponse =
        execute(backendRequester.finishAuthorization(trackId)) {
            backendParser.parseAuthorizationFinish(it, clientId)
        }

    /**
     * The Uri is sent in its string form via toString.
     */
    fun getLoginSdkToken(masterToken: MasterToken, requestId: String, webViewRetpath: Uri): LoginSdkResult =
        execute(
            backendRequester.getLoginSdkToken(masterToken.getValue(), requestId, webViewRetpath.toString()),
            backendParser::parseLoginSdkTokenResponse
        )

    fun registerPortalAccount(
        trackId: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String,
        clientId: String,
        unsubscribeMailing: UnsubscribeMailing
    ): AuthResponse = execute(
        backendRequester.registerPortalAccount(
            trackId,
            login,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
    ) { backendParser.parseAuthorizationResult(it, trackId, clientId) }

    fun getMasterTokenStatus(masterToken: MasterToken): Int = execute(
        backendRequester.getMasterTokenStatus(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            masterToken.getValue(),
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        PassportResponseParser::parseMasterTokenStatusResponse
    )

    @Throws(MessageNetworkException::class)
    fun authorizeTrack(uid: PassportUid, masterToken: MasterToken, trackId: String) {
        // uid and trackId go to the reporter alongside the block. Retries inside execute do not
        // appear as separate track-authorization reports.
        backendReporter.reportTrackAuthorization({
            execute(
                backendRequester.authorizeTrack(masterToken.getValue(), trackId),
                backendParser::parseAuthorizeTrackResponse
            )
        }, uid, trackId)
    }

    fun sendMagicLink(trackId: String, retpath: String): SendMagicLinkResult =
        execute(backendRequester.sendMagicLink(trackId, retpath), backendParser::parseSendMagicLinkResponse)

    /**
     * The app package name is added from applicationDetailsProvider. phoneNumber and country may
     * be null and are passed on as they are.
     */
    fun sendPhoneConfirmationCode(
        trackId: String,
        phoneNumber: String?,
        language: String,
        country: String?,
        confirmMethod: ConfirmMethod,
        authBySms: Boolean
    ): PhoneConfirmationResult = execute(
        backendRequester.sendPhoneConfirmationCode(
            trackId,
            phoneNumber,
            language,
            country,
            applicationDetailsProvider.getApplicationPackageName(),
            confirmMethod,
            authBySms
        ),
        PassportResponseParser::parsePhoneCodeSendingResponse
    )

    fun startRegistration(masterToken: MasterToken, language: String): RegistrationStartResult = execute(
        backendRequester.startRegistration(masterToken.getValue(), language),
        PassportResponseParser::parseRegistrationStartResponse
    )

    /**
     * This call sends no master credentials and no analytics data; only the "from" value of
     * analyticsFromValue goes with it.
     */
    fun authorizeByPassword(
        trackId: String,
        password: String,
        avatarUrl: String?,
        captchaAnswer: String?,
        clientId: String,
        analyticsFromValue: AnalyticsFromValue
    ): AuthResponse = execute(
        backendRequester.authorizeByPassword(
            trackId,
            password,
            avatarUrl,
            captchaAnswer,
            analyticsFromValue.getFromValue()
        )
    ) { backendParser.parseAuthorizationResult(it, trackId, clientId) }

    /**
     * Client id and secret are optional; a null clientCredentials sends null for both. Unlike most
     * methods here, analytics data uses the caller-supplied package name and version.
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
    ): AuthorizationStartResult = execute(
        backendRequester.startAuthorization(
            masterCredentials.getDecryptedId(),
            masterCredentials.getDecryptedSecret(),
            clientCredentials?.getDecryptedId(),
            clientCredentials?.getDecryptedSecret(),
            identifier,
            forceRegister,
            isPhoneNumber,
            analyticsHelper.getAnalyticalData(applicationPackageName, applicationVersion),
            language,
            paymentAuthRetpath.toString(),
            previewsTrackId
        ),
        backendParser::parseAuthorizationStartResponse
    )

    fun authorizeByOtp(trackId: String, otp: String, captchaAnswer: String?, clientId: String): AuthResponse =
        execute(backendRequester.authorizeByOtp(trackId, otp, captchaAnswer)) {
            backendParser.parseAuthorizationResult(it, trackId, clientId)
        }

    /**
     * Like acceptDeviceAuthorization, this sends the client id from masterCredentials and the
     * current language. The parser result is dropped, so failure surfaces only as an exception.
     */
    fun submitDeviceAuthorization(masterToken: MasterToken, userCode: String) {
        backendReporter.reportSubmitDeviceAuthorization {
            execute(
                backendRequester.submitDeviceAuthorization(
                    masterToken.getValue(),
                    userCode,
                    masterCredentials.getDecryptedId(),
                    contextUtils.getLanguage()
                ),
                PassportResponseParser::parseSubmitDeviceAuthorizationResponse
            )
        }
    }

    /**
     * No analytics data and no master credentials are attached to this request, unlike most
     * registration calls.
     */
    fun registerWithUid(
        uid: String,
        trackId: String,
        firstName: String,
        lastName: String,
        clientId: String
    ): AuthResponse = execute(backendRequester.registerWithUid(uid, trackId, firstName, lastName)) {
        backendParser.parseRegistrationResult(it, trackId, clientId)
    }

    /**
     * Both analytics data and amVersion are sent; the Boolean comes straight from the parser.
     */
    fun subscribeToPush(masterToken: MasterToken, gcmPushToken: String, amVersion: String): Boolean = execute(
        backendRequester.subscribeToPush(
            masterToken.getValue(),
            gcmPushToken,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            ),
            amVersion
        ),
        backendParser::parsePushSubscriptionResponse
    )

    fun confirmPhoneBinding(masterToken: MasterToken, trackId: String, code: String) {
        execute(
            backendRequester.confirmPhoneBinding(masterToken.getValue(), trackId, code),
            PassportResponseParser::parsePhoneBindingConfirmResponse
        )
    }

    fun unsubscribeFromPush(masterToken: MasterToken, uid: String): Boolean = execute(
        backendRequester.unsubscribeFromPush(
            masterToken.getValue(),
            uid,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parsePushUnsubscriptionResponse
    )

    /**
     * Unlike sendPhoneConfirmationCode, every argument is non-null here, and the package name is
     * appended last.
     */
    fun submitPhoneBinding(
        masterToken: MasterToken,
        phoneNumber: String,
        displayLanguage: String,
        country: String,
        trackId: String
    ): PhoneConfirmationResult.SubmitResult = execute(
        backendRequester.submitPhoneBinding(
            masterToken.getValue(),
            phoneNumber,
            displayLanguage,
            country,
            trackId,
            applicationDetailsProvider.getApplicationPackageName()
        ),
        PassportResponseParser::parsePhoneSubmitResponse
    )

    fun uploadAvatar(masterToken: MasterToken, avatarBody: ByteArray) {
        execute(
            backendRequester.uploadAvatar(masterToken.getValue(), avatarBody),
            PassportResponseParser::parseUploadAvatarResponse
        )
    }

    /**
     * Parsed with parseSubmitDeviceAuthorizationResponse, the same parser as
     * submitDeviceAuthorization, so both responses must keep the shape that parser accepts.
     */
    fun acceptDeviceAuthorization(masterToken: MasterToken, userCode: String) {
        backendReporter.reportAcceptDeviceAuthorization {
            execute(
                backendRequester.acceptDeviceAuthorization(
                    masterToken.getValue(),
                    userCode,
                    masterCredentials.getDecryptedId(),
                    contextUtils.getLanguage()
                ),
                PassportResponseParser::parseSubmitDeviceAuthorizationResponse
            )
        }
    }

    fun updatePersonProfile(trackId: String, masterToken: MasterToken, profile: PersonProfile) {
        execute(
            backendRequester.updatePersonProfile(trackId, masterToken.getValue(), profile),
            PassportResponseParser::parseUpdatePersonProfileResponse
        )
    }

    /**
     * Same parent-then-child order as getLinkage; the client id from masterCredentials is sent as
     * well.
     */
    fun linkAccounts(parentMasterToken: MasterToken, childMasterToken: MasterToken): Boolean = execute(
        backendRequester.linkAccounts(
            parentMasterToken.getValue(),
            childMasterToken.getValue(),
            masterCredentials.getDecryptedId(),
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        backendParser::parseLinkAccountsResponse
    )

    fun validateLogin(trackId: String, login: String): String? = execute(
        backendRequester.validateLogin(trackId, login),
        PassportResponseParser::parseLoginValidationResponse
    )

    /**
     * scenario may be null. The returned track id is what the track-based methods in this class
     * expect as trackId.
     */
    fun createTrack(type: String, scenario: String?): String = execute(
        backendRequester.createTrack(
            type,
            scenario,
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        PassportResponseParser::parseTrackCreationResponse
    )

    fun validatePhoneNumber(trackId: String, phoneNumber: String): PhoneNumberValidationResult = execute(
        backendRequester.validatePhoneNumber(trackId, phoneNumber),
        backendParser::parseValidatePhoneNumberResponse
    )

    /**
     * Creates a track for the account behind the master token; it sends no type or scenario,
     * unlike createTrack.
     */
    fun createTrackWithUid(masterToken: MasterToken): String = execute(
        backendRequester.createTrackWithUid(
            masterToken.getValue(),
            analyticsHelper.getAnalyticalData(
                applicationDetailsProvider.getApplicationPackageName(),
                applicationDetailsProvider.getApplicationVersion()
            )
        ),
        PassportResponseParser::parseCreateTrackWithUidResponse
    )

    fun confirmPhoneCode(trackId: String, code: String, authBySms: Boolean) {
        execute(
            backendRequester.confirmPhoneCode(trackId, code, authBySms),
            PassportResponseParser::parsePhoneCodeConfirmResponse
        )
    }

    fun bindTrack(masterToken: MasterToken, trackId: String) {
        execute(
            backendRequester.bindTrack(
                masterToken.getValue(),
                trackId,
                analyticsHelper.getAnalyticalData(
                    applicationDetailsProvider.getApplicationPackageName(),
                    applicationDetailsProvider.getApplicationVersion()
                )
            ),
            backendParser::parseBindTrackResponse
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
        var attempt = 0
        while (true) {
            try {
                // This is a blocking OkHttp call, and the retry path adds Thread.sleep, so execute
                // must run off the Android main thread. Only MessageNetworkException is caught;
                // any other exception from the call or the parser leaves on the first try.
                val response = okHttpClient.newCall(request).execute()
                // The parser runs inside the try, so a MessageNetworkException raised while
                // parsing a received response also triggers a retry. Each retry sends the same
                // Request again, and that includes the registration and authorization calls in
                // this class.
                return parser(response)
            } catch (e: MessageNetworkException) {
                attempt++
                if (!AuthErrorMapper.isNetworkError(e.message)) {
                    throw e
                }
                backendReporter.reportNetworkRetry(e)
                Thread.sleep(300L)
                // The check comes after the report and the sleep, so the last failure is also
                // reported and delayed before it is rethrown.
                if (attempt >= 3) {
                    throw e
                }
            }
        }
    }

    fun confirmSocialTask(taskId: String, codeChallenge: String, masterToken: MasterToken): Boolean = execute(
        backendRequester.confirmSocialTask(taskId, codeChallenge, masterToken.getValue()),
        backendParser::parseSocialTaskResponse
    )

    fun completeSocialRegistration(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        // The parser result is discarded, so completion is signalled only by returning without an
        // exception; the same holds for the other complete*Registration methods.
        execute(
            backendRequester.completeSocialRegistration(
                masterToken.getValue(),
                trackId,
                language,
                login,
                password,
                firstName,
                lastName
            ),
            PassportResponseParser::parseCompleteSocialResponse
        )
    }

    fun completeLiteRegistration(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        execute(
            backendRequester.completeLiteRegistration(
                masterToken.getValue(),
                trackId,
                language,
                login,
                password,
                firstName,
                lastName
            ),
            PassportResponseParser::parseCompleteLiteResponse
        )
    }

    fun completeRegistrationWithoutLogin(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        execute(
            backendRequester.completeRegistrationWithoutLogin(
                masterToken.getValue(),
                trackId,
                language,
                password,
                firstName,
                lastName
            ),
            PassportResponseParser::parseCompleteWithoutLoginResponse
        )
    }

    fun completePhonishRegistration(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        execute(
            backendRequester.completePhonishRegistration(
                masterToken.getValue(),
                trackId,
                language,
                login,
                password,
                firstName,
                lastName
            ),
            PassportResponseParser::parseCompletePhonishResponse
        )
    }

    /**
     * Parameters arrive as lastName then firstName, but the request takes firstName first. Keep
     * the mapping by name when reordering either signature.
     */
    fun getAccountSuggestions(trackId: String, lastName: String, firstName: String): AccountSuggestResult = execute(
        backendRequester.getAccountSuggestions(trackId, firstName, lastName),
        backendParser::parseAccountSuggestionsResponse
    )

    fun getAnonymizedUserInfo(masterToken: MasterToken, clientId: String, redirectUri: String): JwtToken = execute(
        backendRequester.getAnonymizedUserInfo(masterToken.getValue(), clientId, redirectUri),
        backendParser::parseAnonymizedUserInfo
    )

    fun getClientToken(
        masterToken: MasterToken,
        clientCredentials: Credentials,
        applicationPackageName: String?,
        applicationVersion: String?,
        webViewRetpath: Uri,
        paymentAuthContextId: String?
    ): ClientToken {
        // Analytics data here uses the caller's package name and version, not
        // applicationDetailsProvider.
        val tokenValue = execute(
            backendRequester.getClientToken(
                masterToken.getValue(),
                clientCredentials.getDecryptedId(),
                clientCredentials.getDecryptedSecret(),
                webViewRetpath.toString(),
                paymentAuthContextId,
                analyticsHelper.getAnalyticalData(applicationPackageName, applicationVersion)
            ),
            backendParser::parseClientTokenResponse
        )
        // The token value is paired with the id from clientCredentials, not masterCredentials, so
        // the returned ClientToken belongs to the client passed in.
        return ClientToken(tokenValue, clientCredentials.getDecryptedId())
    }

    companion object
}
