/*
 * Starts authorization for the identifier held in a DomikTrack and sends the caller to the next
 * step through one of the callbacks in Params. A start first gets a suggested language, then calls
 * LoginController.startAuthorization, copies the response into a new track and routes on it:
 * registration, a server error, or an auth method chosen through AuthMethodsSelector. Server
 * errors and empty-method errors are emitted on errorFlow before onError is called. Thrown
 * exceptions, other than cancellation, are mapped by the error mapper and go only to onError.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain as ExperimentFlagResolver
import com.yandex.passport.internal.network.response.UserInfoResponse as AuthorizationStartResult
import com.yandex.passport.internal.ui.AuthErrorMapper as TransientErrors
import com.yandex.passport.internal.ui.EventError as AuthError
import com.yandex.passport.internal.ui.domik.AvailableAuthMethods as AuthMethodsSelector
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import usecase.UseCase

/**
 * Work runs on the io dispatcher passed to the UseCase base, and every result reaches the caller
 * through Params callbacks rather than the returned Result.
 */
internal class StartAuthorizationUseCase constructor(
    private val loginController: LoginController,
    private val flagRepository: ExperimentFlagResolver,
    private val errors: TransientErrors,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    coroutineDispatchers: CoroutineScopes
) : UseCase<StartAuthorizationUseCase.Params, Unit>(coroutineDispatchers.io) {

    /** Each server error (and "no auth methods") of a start, before its onError callback. */
    val errorFlow = MutableSharedFlow<AuthError>()

    /**
     * Each callback receives the track as updated from the server response; the magic-link route
     * receives a LiteTrack and login restore receives a RegTrack built from it.
     */
    data class Params(
        val authTrack: DomikTrack,
        val previewsTrackId: String? = null,
        val onCanAuthorizeByMagicLink: (LiteTrack) -> Unit,
        val onCanAuthorizeBySms: (DomikTrack) -> Unit,
        val onCanAuthorizeByPasswordInstant: (DomikTrack) -> Unit,
        val onCanAuthorizeShowPassword: (DomikTrack) -> Unit,
        val onCanAuthorizeByLoginRestore: (RegTrack) -> Unit,
        val onCanRegister: (DomikTrack) -> Unit,
        val onCanLiteRegister: (DomikTrack) -> Unit,
        val onSocialAuth: (DomikTrack) -> Unit,
        val onError: (DomikTrack, AuthError) -> Unit,
    )

    override suspend fun run(params: Params): Result<Unit> {
        return startAuthorization(params)
    }

    private suspend fun startAuthorization(params: Params): Result<Unit> {
        // This is a var because the suggested language is added to it before dispatch.
        var authTrack = params.authTrack
        try {
            val masterAccount = authTrack.environment
            // The language comes first because startAuthorization takes it as an argument;
            // getOrThrow turns a failed Result into an exception, which the catch below reports,
            // and no start request is made.
            val suggestedLanguage = suggestedLanguageUseCase(
                SuggestedLanguageUseCase.Params(
                    masterAccount,
                    authTrack.trackId
                )
            ).getOrThrow()
            // A null identifier makes checkNotNull throw IllegalStateException, which the
            // Exception handler reports through onError.
            val result = loginController.startAuthorization(
                masterAccount,
                checkNotNull(authTrack.identifier) { "identifier required" },
                false,
                false,
                suggestedLanguage,
                authTrack.properties.applicationPackageName,
                authTrack.properties.applicationVersion,
                params.previewsTrackId
            )
            // The language is attached only after the start call returns, so a failure before this
            // point never produces a track that carries it.
            authTrack = authTrack.withLanguage(suggestedLanguage)
            dispatchResult(
                authTrack = authTrack,
                authorizationStartResult = result,
                onCanAuthorizeByMagicLink = params.onCanAuthorizeByMagicLink,
                onCanAuthorizeBySms = params.onCanAuthorizeBySms,
                onCanAuthorizeByPasswordInstant = params.onCanAuthorizeByPasswordInstant,
                onCanAuthorizeShowPassword = params.onCanAuthorizeShowPassword,
                onCanAuthorizeByLoginRestore = params.onCanAuthorizeByLoginRestore,
                onCanRegister = params.onCanRegister,
                onCanLiteRegister = params.onCanLiteRegister,
                onSocialAuth = params.onSocialAuth,
                onError = params.onError,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // reported as an auth error; this handler must come first because
            // CancellationException is itself an Exception.
            throw e
        } catch (e: Exception) {
            // The original params.authTrack is reported, not the language-updated local, and
            // nothing is emitted to errorFlow on this path.
            reportException(params.authTrack, e, params.onError)
        }
        // Any other Exception has already gone to onError, so this is success even when authorization
        // failed.
        return Result.success(Unit)
    }

    private fun reportException(
        currentTrack: DomikTrack,
        e: Throwable,
        onError: (DomikTrack, AuthError) -> Unit,
    ) {
        // The mapper turns the thrown exception into the AuthError that is passed to onError.
        val error = errors.exceptionToErrorCode(e)
        onError(currentTrack, error)
    }

    private suspend fun dispatchResult(
        authTrack: DomikTrack,
        authorizationStartResult: AuthorizationStartResult,
        onCanAuthorizeByMagicLink: (LiteTrack) -> Unit,
        onCanAuthorizeBySms: (DomikTrack) -> Unit,
        onCanAuthorizeByPasswordInstant: (DomikTrack) -> Unit,
        onCanAuthorizeShowPassword: (DomikTrack) -> Unit,
        onCanAuthorizeByLoginRestore: (RegTrack) -> Unit,
        onCanRegister: (DomikTrack) -> Unit,
        onCanLiteRegister: (DomikTrack) -> Unit,
        onSocialAuth: (DomikTrack) -> Unit,
        onError: (DomikTrack, AuthError) -> Unit,
    ) {
        // Null authMethods becomes an empty list, so withAccounts always receives a list.
        val accounts = authorizationStartResult.authMethods.orEmpty()
        // The account type, account list and track id from the response always replace the values
        // in the incoming track.
        var updatedTrack = authTrack.withAccount(authorizationStartResult.accountType)
            .withAccounts(accounts)
            .withTrackId(authorizationStartResult.trackId)

        // The masked login names the account found (the password screen's title).
        authorizationStartResult.maskedLogin?.let { maskedLogin ->
            updatedTrack = updatedTrack.withDisplayName(maskedLogin)
        }
        // Optional fields overwrite the track only when present; when absent, the track keeps
        // whatever value it already had.
        authorizationStartResult.magicLinkEmail?.let { magicLinkEmail ->
            updatedTrack = updatedTrack.withMagicLinkEmail(magicLinkEmail)
        }
        authorizationStartResult.securePhoneNumber?.let { securePhoneNumber ->
            updatedTrack = updatedTrack.withMaskedPhoneNumber(securePhoneNumber)
        }
        // A phone number in the response clears any password held in the track.
        if (authorizationStartResult.phoneNumber != null) {
            updatedTrack = updatedTrack.withPhoneNumber(authorizationStartResult.phoneNumber).withPassword(null)
        }
        // When the server allows registration, registration takes priority over any server errors
        // and auth methods in the response.
        if (authorizationStartResult.canRegister) {
            if (authorizationStartResult.phoneNumber != null) {
                updatedTrack = updatedTrack.withPassword(null)
            }
            when {
                // Lite registration needs all three: a LITE account, a filter that includes lite, and the
                // turnSuperliteRegOn flag. Otherwise normal registration is used.
                updatedTrack.accountType === AccountType.LITE && updatedTrack.properties.filter.includes(AccountType.LITE)
                        && flagRepository.resolve(FeatureFlags.turnSuperliteRegOn) -> {
                    onCanLiteRegister(updatedTrack)
                }

                else -> {
                    onCanRegister(updatedTrack)
                }
            }
        } else {
            // Only the first server error is reported, so errors ["a", "b"] produce AuthError("a")
            // and "b" is dropped.
            val errors = authorizationStartResult.errors
            if (errors != null && errors.isNotEmpty()) {
                val error = errors[0]
                onErrorEvent(updatedTrack, error, onError)
            } else {
                //this is final call from UseCase
                dispatchAuthTrack(
                    currentTrack = updatedTrack,
                    onCanAuthorizeByMagicLink = onCanAuthorizeByMagicLink,
                    onCanAuthorizeBySms = onCanAuthorizeBySms,
                    onCanAuthorizeByPasswordInstant = onCanAuthorizeByPasswordInstant,
                    onCanAuthorizeShowPassword = onCanAuthorizeShowPassword,
                    onCanAuthorizeByLoginRestore = onCanAuthorizeByLoginRestore,
                    onSocialAuth = onSocialAuth,
                    onError = onError,
                )
            }
        }
    }

    private suspend fun onErrorEvent(
        authTrack: DomikTrack,
        error: String,
        onError: (DomikTrack, AuthError) -> Unit,
    ) {
        // The error is emitted before onError runs, so collectors of errorFlow see it first; emit
        // suspends until current subscribers take it and returns at once when none are collecting.
        val authError = AuthError(error)
        errorFlow.emit(authError)
        onError(authTrack, authError)
    }

    private suspend fun dispatchAuthTrack(
        currentTrack: DomikTrack,
        onCanAuthorizeByMagicLink: (LiteTrack) -> Unit,
        onCanAuthorizeBySms: (DomikTrack) -> Unit,
        onCanAuthorizeByPasswordInstant: (DomikTrack) -> Unit,
        onCanAuthorizeShowPassword: (DomikTrack) -> Unit,
        onCanAuthorizeByLoginRestore: (RegTrack) -> Unit,
        onSocialAuth: (DomikTrack) -> Unit,
        onError: (DomikTrack, AuthError) -> Unit,
    ) {
        // Every branch below queries this one selector, which is built from the updated track and
        // the flag resolver.
        val selector = AuthMethodsSelector(currentTrack, flagRepository)
        // The first matching branch wins, so the order decides the route. For example, PASSWORD
        // with a password set always goes to instant password, even if other methods exist.
        when {
            currentTrack.password != null && AuthMethod.PASSWORD in selector -> {
                onCanAuthorizeByPasswordInstant(currentTrack)
            }

            // With no password in the track, either PASSWORD or OTP alone leads to the password
            // screen; for example, an account with only OTP goes here.
            AuthMethod.PASSWORD in selector || AuthMethod.OTP in selector -> {
                onCanAuthorizeShowPassword(currentTrack)
            }

            (AuthMethod.MAGIC_LINK in selector && AuthMethod.SMS_CODE in selector) -> {
                // Having both magic link and SMS also leads to the password screen, so the
                // single-method branches below apply only when one of the two is present.
                onCanAuthorizeShowPassword(currentTrack)
            }

            // This must come before the hasNoMethods branch. Otherwise a LITE account with a phone number
            // would get the "lite overheat email" error instead of login restore.
            currentTrack.phoneNumber != null && selector.isEmpty && currentTrack.accountType === AccountType.LITE -> {
                // Login restore starts a RegTrack with origin NEOPHONISH_RESTORE and clears its
                // phone number.
                onCanAuthorizeByLoginRestore(
                    RegTrack.from(
                        currentTrack,
                        RegTrack.RegOrigin.NEOPHONISH_RESTORE
                    ).withPhoneNumber(null)
                )

            }
            // This is reached only when magic link is available without SMS, and the track is
            // converted to a LiteTrack for that flow.
            AuthMethod.MAGIC_LINK in selector -> {
                onCanAuthorizeByMagicLink(LiteTrack.fromAuthTrack(currentTrack))
            }

            // This is reached only when SMS is available without magic link, password or OTP.
            AuthMethod.SMS_CODE in selector -> {
                onCanAuthorizeBySms(currentTrack)
            }

            // When no method above matched but the selector has a ready entry, the social auth
            // flow is used.
            selector.findFirstReady() != null -> {
                onSocialAuth(currentTrack)
            }

            selector.isEmpty -> {
                // An empty selector gives a different error text for LITE accounts than for all
                // other account types.
                if (currentTrack.accountType === AccountType.LITE) {
                    onErrorEvent(currentTrack, "lite overheat email", onError)
                } else {
                    onErrorEvent(currentTrack, "no auth methods", onError)
                }
            }

            else -> {
                // This fallback is for a non-empty selector with nothing ready; this error goes
                // straight to onError and is not emitted on errorFlow.
                onError(currentTrack, AuthError("unknown error"))
            }
        }
    }

}
