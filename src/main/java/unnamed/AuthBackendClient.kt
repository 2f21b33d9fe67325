/*
 * Wraps each backend authentication operation as a blocking method: it asks backendRequester to
 * build a request, filling in credentials, track ids, token values and analytics parameters, then
 * passes it to execute2 together with a parser function that turns the response into the method's
 * result. execute2 is the one path to the network. It runs the call on okHttpClient, closes the
 * response after parsing, and re-runs the request when a RetryableApiException carries a message
 * that TransientErrors treats as transient, reporting each such error to backendReporter. The
 * class has only read-only constructor properties.
 */
package unnamed

import okhttp3.OkHttpClient
import unnamed.Request
import unnamed.Response

/**
 * Every collaborator is a public val fixed at construction. masterCredentials signs the login,
 * revocation and linkage requests. applicationDetailsProvider supplies the package name and
 * version for most analytics parameters.
 */
class AuthBackendClient(
    val okHttpClient: OkHttpClient,
    val backendRequester: BackendRequester,
    val masterCredentials: EncryptedCredentials,
    val backendParser: AuthResponseParser,
    val backendReporter: ErrorListener,
    val analyticsHelper: AnalyticsHelper,
    val contextUtils: ContextUtils3,
    val applicationDetailsProvider: ApplicationDetailsProvider
) {
    /**
     * Trades a social task id for a MasterToken. The request carries both halves of
     * masterCredentials and analytics built from this app's package name and version.
     */
    fun loadMailishAuthBySocialTask(socialTaskId: String): MasterToken {
        val req = backendRequester.loadMailishAuthBySocialTaskRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            socialTaskId,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(
            req,
            AuthResponseParser::parseXToken
        )
    }

    /**
     * Same flow as loadMailishAuthBySocialTask, but it starts from a social provider token. scopes
     * may be null and is forwarded unchanged to the request builder.
     */
    fun loadMailishAuthBySocialToken(
        socialTokenValue: String,
        applicationId: String,
        provider: String,
        scopes: String?
    ): MasterToken {
        val req = backendRequester.loadMailishAuthBySocialTokenRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            socialTokenValue,
            applicationId,
            provider,
            scopes,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(
            req,
            AuthResponseParser::parseXToken
        )
    }

    /**
     * The parser receives trackId and clientId as well as the response. The parsed AuthBundle is
     * returned without further checks.
     */
    fun loadTrackAccount(trackId: String, clientId: String): AuthBundle {
        val call = backendRequester.loadTrackAccountRequest(trackId)
        val result = execute2(call) { response ->
            backendParser.parseTokenOrCaptcha(response, trackId, clientId)
        }

        return result
    }

    /**
     * Sends the master token value and the two flags unchanged, with no analytics parameters
     * attached.
     */
    fun fetchPersonProfile(
        masterToken: MasterToken,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean
    ): PersonProfile {
        val req = backendRequester.fetchPersonProfileRequest(
            masterToken.requireValue(),
            needDisplayNameVariants,
            needSocialProfiles
        )
        return execute2(
            req,
            AuthResponseParser::parseAccountInfo
        )
    }

    /**
     * Passes null as the eTag. A null parse result becomes a RuntimeException with no message, so
     * callers get either a UserInfo or an exception.
     */
    fun fetchUserInfo(masterToken: MasterToken): UserInfo {
        val userInfo = fetchUserInfoWithETag(masterToken, null)

        return userInfo ?: throw RuntimeException()
    }

    /**
     * eTag may be null. The nullable result of parseCachedResponse is returned as is, so callers
     * must handle null.
     */
    fun fetchUserInfoWithETag(
        masterToken: MasterToken,
        eTag: String?
    ): UserInfo? {
        val call = backendRequester.fetchUserInfoRequest(
            masterToken.requireValue(),
            eTag,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(call, backendParser::parseCachedResponse)
    }

    /**
     * The only registration here that can return null, because parseTokenResponseFor yields
     * AuthBundle?. The optional password, firstName and lastName reach the builder in that order.
     */
    fun registerWithTrack(
        trackId: String,
        clientId: String,
        firstName: String?,
        lastName: String?,
        password: String?,
        unsubscribeMailing: CheckBoxShowState
    ): AuthBundle? {
        val req = backendRequester.registerWithTrackRequest(
            trackId,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(req) { response ->
            backendParser.parseTokenResponseFor(response, clientId)
        }
    }

    /**
     * Unlike registerWithTrack, the response goes through parseTokenWithRetry, which also receives
     * trackId and clientId.
     */
    fun registerWithoutPassword(
        trackId: String,
        firstName: String,
        lastName: String,
        clientId: String,
        unsubscribeMailing: CheckBoxShowState
    ): AuthBundle {
        val req = backendRequester.registerWithoutPasswordRequest(
            trackId,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(req) { response ->
            backendParser.parseTokenWithRetry(response, trackId, clientId)
        }
    }

    /**
     * Registration with an explicit login and password. The response is parsed by
     * parseTokenOrCaptcha, the same parser loadTrackAccount uses.
     */
    fun registerWithPassword(
        trackId: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String,
        clientId: String,
        unsubscribeMailing: CheckBoxShowState
    ): AuthBundle {
        val req = backendRequester.registerWithPasswordRequest(
            trackId,
            login,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(req) { response ->
            backendParser.parseTokenOrCaptcha(response, trackId, clientId)
        }
    }

    /**
     * Revokes the given master token, signed with masterCredentials. It returns the integer that
     * getStatusCode reads from the response.
     */
    fun revokeToken(masterToken: MasterToken): Int {
        val req = backendRequester.revokeTokenRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            masterToken.requireValue(),
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(req, AuthResponseParser::getStatusCode)
    }

    /**
     * No analytics parameters are sent. retpath goes to the request builder together with the
     * track id.
     */
    fun sendMagicLink(trackId: String, retpath: String): SendMagicLinkStatus {
        val req = backendRequester.sendMagicLinkRequest(trackId, retpath)
        return execute2(req, backendParser::parsePollInterval)
    }

    /**
     * Unlike most methods here, analytics use the caller's applicationPackageName and
     * applicationVersion rather than applicationDetailsProvider, and either may be null. When
     * clientCredentials is null, the client id and secret are passed as null.
     */
    fun startAuthorization(
        identifier: String,
        forceRegister: Boolean,
        isPhoneNumber: Boolean,
        clientCredentials: AccountProperty?,
        language: String,
        applicationPackageName: String?,
        applicationVersion: String?,
        previewsTrackId: String?
    ): AuthorizationStartResult {
        val req = backendRequester.startAuthorizationRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            clientCredentials?.encryptedId,
            clientCredentials?.encryptedSecret,
            identifier,
            forceRegister,
            isPhoneNumber,
            analyticsHelper.buildAnalyticsParams(applicationPackageName, applicationVersion),
            language,
            previewsTrackId
        )

        return execute2(req, backendParser::parseAuthOptions)
    }

    /**
     * The parser's result is discarded. The caller sees failure only through an exception thrown
     * by execute2 or the parser.
     */
    fun updatePersonProfile(trackId: String, masterToken: MasterToken, profile: PersonProfile) {
        val req = backendRequester.updatePersonProfileRequest(trackId, masterToken.requireValue(), profile)
        execute2(req, AuthResponseParser::parseUpdatePersonProfileResponse)
    }

    /**
     * contextUtils.language is read at call time, so the current language goes with the secret and
     * the track id.
     */
    fun commitMagicLink(masterToken: MasterToken, trackId: String, secret: String) {
        val req = backendRequester.commitMagicLinkRequest(
            masterToken.requireValue(),
            trackId,
            contextUtils.language,
            secret,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        execute2(req, backendParser::checkAccountAuth)
    }

    /**
     * Returns the LoginSdkResult that parseOAuthToken builds for the request made with this
     * requestId.
     */
    fun createLoginSdkToken(masterToken: MasterToken, requestId: String): LoginSdkResult {
        val req = backendRequester.createLoginSdkTokenRequest(masterToken.requireValue(), requestId)
        return execute2(req, backendParser::parseOAuthToken)
    }

    /**
     * captchaAnswer may be null and is forwarded as is. The response goes through
     * parseTokenOrCaptcha, like the other track-based logins.
     */
    fun confirmOtpWithCaptcha(
        trackId: String,
        otp: String,
        captchaAnswer: String?,
        clientId: String
    ): AuthBundle {
        val req = backendRequester.confirmOtpWithCaptchaRequest(trackId, otp, captchaAnswer)
        return execute2(req) { response ->
            backendParser.parseTokenOrCaptcha(response, trackId, clientId)
        }
    }

    /**
     * Uses the same parser as registerWithoutPassword. The request is keyed by uid as well as
     * trackId and carries no analytics parameters.
     */
    fun registerWithUid(
        uid: String,
        trackId: String,
        firstName: String,
        lastName: String,
        clientId: String
    ): AuthBundle {
        val req = backendRequester.registerWithUidRequest(
            uid,
            trackId,
            firstName,
            lastName
        )
        return execute2(req) { response ->
            backendParser.parseTokenWithRetry(
                response,
                trackId,
                clientId
            )
        }
    }

    /**
     * The result of checkAllErrors is discarded, so the method returns normally unless execute2 or
     * the parser throws.
     */
    fun commitBindPhone(masterToken: MasterToken, trackId: String, code: String) {
        val req = backendRequester.commitBindPhoneRequest(masterToken.requireValue(), trackId, code)
        execute2(req, AuthResponseParser::checkAllErrors)
    }

    /**
     * Sends only the application package name, not the analytics parameter set, along with the
     * phone, language, country and track.
     */
    fun submitBindPhone(
        masterToken: MasterToken,
        phoneNumber: String,
        displayLanguage: String,
        country: String,
        trackId: String
    ): BindPhoneConfirmationResult {
        val req = backendRequester.submitBindPhoneRequest(
            masterToken.requireValue(),
            phoneNumber,
            displayLanguage,
            country,
            trackId,
            applicationDetailsProvider.applicationPackageName
        )
        return execute2(req, AuthResponseParser::parseCodeSent)
    }

    /**
     * Only the id half of masterCredentials is sent, not the secret. The Boolean comes from
     * checkOkFlag.
     */
    fun createLinkage(parentMasterToken: MasterToken, childMasterToken: MasterToken): Boolean {
        val req = backendRequester.createLinkageRequest(
            parentMasterToken.requireValue(),
            childMasterToken.requireValue(),
            masterCredentials.encryptedId,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(req, backendParser::checkOkFlag)
    }

    /**
     * scenario may be null. The returned string is whatever readId extracts from the response.
     */
    fun createTrack(type: String, scenario: String?): String {
        val req = backendRequester.createTrackRequest(
            type,
            scenario,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        val result = execute2(req, AuthResponseParser::readId)

        return result
    }

    /**
     * Returns the track id that readTrackId extracts from a request made with the master token
     * value.
     */
    fun fetchTrackWithUid(masterToken: MasterToken): String {
        val req = backendRequester.fetchTrackWithUidRequest(
            masterToken.requireValue(),
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        val result = execute2(req, AuthResponseParser::readTrackId)
        return result
    }

    /**
     * The return expression is Unit. The method completes unless checkStatusWithErrors or execute2
     * throws.
     */
    fun invalidateMagicLink(masterToken: MasterToken, trackId: String) {
        val req = backendRequester.invalidateMagicLinkRequest(
            masterToken.requireValue(),
            trackId,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(req, backendParser::checkStatusWithErrors)
    }

    // Retries up to three times when the failure message marks a transient error.
    fun <T> execute2(request: Request, parser: (Response) -> T): T {
        // Counts runs that threw RetryableApiException. It is never reset, so the limit covers the
        // whole loop.
        var attempt = 0

        while (true) {
            try {
                // Each pass builds a fresh call from the same request object, so a retry resends
                // the request unchanged.
                val call = okHttpClient.newCall(request)
                // use closes the response once the parser returns or throws, so a parser must take
                // everything it needs before returning. A RetryableApiException from either the
                // call or the parser lands in the catch below.
                return call.execute().use { parser(it) }
            } catch (e: RetryableApiException) {
                // Incremented before the transient check, although only transient failures loop
                // again.
                ++attempt
                // Trace: failures one and two are reported, wait 300 ms and retry. The third is
                // reported, waits 300 ms and is then rethrown. A request therefore runs at most
                // three times, with 900 ms of pauses in that case.
                if (TransientErrors.isTransient(e.message)) {
                    backendReporter.onError(e)

                    // A fixed pause with no growth between attempts. Thread.sleep blocks the
                    // calling thread and may throw InterruptedException, which this catch does not
                    // handle.
                    Thread.sleep(300L)

                    if (attempt >= 3) {
                        throw e
                    }
                } else {
                    // Non-transient errors are rethrown at once, without reporting or delay.
                    // Exceptions of any other type never reach this catch and leave execute2
                    // directly.
                    throw e
                }
            }
        }
    }

    /**
     * Sends the task id, the code challenge and the master token value. The Boolean comes from
     * checkAuthorizationRequired.
     */
    fun bindApplicationFinish(
        taskId: String,
        codeChallenge: String,
        masterToken: MasterToken
    ): Boolean {
        val req = backendRequester.bindApplicationFinishRequest(taskId, codeChallenge, masterToken.requireValue())
        return execute2(req, backendParser::checkAuthorizationRequired)
    }

    /**
     * The four finishRegistration methods differ only in which builder they call. Each passes the
     * master token value and parses with checkOkResponse, returning Unit unless something throws.
     */
    fun finishRegistrationWithLogin(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        val req = backendRequester.finishRegistrationWithLoginRequest(
            masterToken.requireValue(),
            trackId,
            language,
            login,
            password,
            firstName,
            lastName
        )
        return execute2(req, AuthResponseParser::checkOkResponse)
    }

    fun finishRegistrationWithEmail(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        val req = backendRequester.finishRegistrationWithEmailRequest(
            masterToken.requireValue(),
            trackId,
            language,
            login,
            password,
            firstName,
            lastName
        )
        return execute2(req, AuthResponseParser::checkOkResponse)
    }

    /**
     * The only one of the four finishRegistration variants without a login argument.
     */
    fun finishRegistrationWithPassword(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        val req = backendRequester.finishRegistrationWithPasswordRequest(
            masterToken.requireValue(),
            trackId,
            language,
            password,
            firstName,
            lastName
        )
        return execute2(req, AuthResponseParser::checkOkResponse)
    }

    fun finishRegistrationWithPhone(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        val req = backendRequester.finishRegistrationWithPhoneRequest(
            masterToken.requireValue(),
            trackId,
            language,
            login,
            password,
            firstName,
            lastName
        )
        return execute2(req, AuthResponseParser::checkOkResponse)
    }

    /**
     * The parameters are declared lastName before firstName, but the builder receives firstName
     * first. Callers must follow the declaration order, not the request order.
     */
    fun fetchAccountSuggestions(
        trackId: String,
        lastName: String,
        firstName: String
    ): AccountSuggestResult {
        val req = backendRequester.fetchAccountSuggestionsRequest(trackId, firstName, lastName)
        return execute2(req, backendParser::parseAccountsList)
    }

    /**
     * Builds the request from the master token value, clientId and redirectUri, and returns the
     * JwtToken that parseJwtToken produces.
     */
    fun fetchAnonymizedUserInfo(
        masterToken: MasterToken,
        clientId: String,
        redirectUri: String
    ): JwtToken {
        val req = backendRequester.fetchAnonymizedUserInfoRequest(masterToken.requireValue(), clientId, redirectUri)
        return execute2(req, backendParser::parseJwtToken)
    }

    /**
     * As in startAuthorization, analytics use the caller's package name and version. The access
     * token from parseAccessToken is paired with clientCredentials.encryptedId in the returned
     * ClientToken.
     */
    fun fetchClientToken(
        masterToken: MasterToken,
        clientCredentials: AccountProperty,
        applicationPackageName: String?,
        applicationVersion: String?
    ): ClientToken {
        val req = backendRequester.fetchClientTokenRequest(
            masterToken.requireValue(),
            clientCredentials.encryptedId,
            clientCredentials.encryptedSecret,
            analyticsHelper.buildAnalyticsParams(applicationPackageName, applicationVersion)
        )
        return ClientToken(
            execute2(req, backendParser::parseAccessToken),
            clientCredentials.encryptedId
        )
    }

    /**
     * Nullable caller fingerprint, app id and redirect uri are forwarded unchanged next to the
     * scope list. parseConsentRequest builds the result.
     */
    fun fetchExternalPermissions(
        masterToken: MasterToken,
        clientId: String,
        scopes: List<String>,
        language: String,
        responseType: String,
        callerFingerprint: String?,
        callerAppId: String?,
        turboAppRedirectUri: String?
    ): ExternalApplicationPermissionsResult {
        val req = backendRequester.fetchExternalPermissionsRequest(
            masterToken.requireValue(),
            clientId,
            scopes,
            language,
            responseType,
            callerFingerprint,
            callerAppId,
            turboAppRedirectUri,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(req, backendParser::parseConsentRequest)
    }

    /**
     * Takes a raw OAuth token string rather than a MasterToken. parseRawResponse turns the
     * response into the JwtToken.
     */
    fun fetchJwtToken(oauthToken: String): JwtToken {
        val req = backendRequester.fetchJwtTokenRequest(oauthToken)
        return execute2(req, backendParser::parseRawResponse)
    }

    /**
     * Takes the same arguments as createLinkage, again with only the id half of masterCredentials.
     * parseOfferStatus turns the response into a Linkage.
     */
    fun fetchLinkage(parentMasterToken: MasterToken, childMasterToken: MasterToken): Linkage {
        val req = backendRequester.fetchLinkageRequest(
            parentMasterToken.requireValue(),
            childMasterToken.requireValue(),
            masterCredentials.encryptedId,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(req, backendParser::parseOfferStatus)
    }

    /**
     * Uses the same parser and arguments as loadTrackAccount. Only the request builder differs.
     */
    fun loadTrackAccountByClient(trackId: String, clientId: String): AuthBundle {
        val call = backendRequester.loadTrackAccountByClientRequest(trackId)

        return execute2(call) { response ->
            backendParser.parseTokenOrCaptcha(response, trackId, clientId)
        }
    }

    /**
     * Email and password login signed with both halves of masterCredentials. parseXTokenResult
     * produces the MasterToken.
     */
    fun loginWithEmail(email: String, password: String): MasterToken {
        val req = backendRequester.loginWithEmailRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            email,
            password,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            )
        )
        return execute2(
            req,
            AuthResponseParser::parseXTokenResult
        )
    }

    /**
     * Argument order matters: analytics come before the mail fields, then the IMAP login,
     * password, host and port, then the SMTP ones, and the two SSL flags come last.
     */
    fun loginWithExtAuth(extAuthCredits: ExtAuthCredentials): MasterToken {
        val req = backendRequester.loginWithExtAuthRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            analyticsHelper.buildAnalyticsParams(
                applicationDetailsProvider.applicationPackageName,
                applicationDetailsProvider.applicationVersion
            ),
            extAuthCredits.email,
            extAuthCredits.imapLogin,
            extAuthCredits.imapPassword,
            extAuthCredits.imapHost,
            extAuthCredits.imapPort,
            extAuthCredits.smtpLogin,
            extAuthCredits.smtpPassword,
            extAuthCredits.smtpHost,
            extAuthCredits.smtpPort,
            extAuthCredits.imapSsl,
            extAuthCredits.smtpSsl
        )
        return execute2(
            req,
            AuthResponseParser::parseXTokenResult
        )
    }

    companion object
}
