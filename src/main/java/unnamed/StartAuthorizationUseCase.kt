package unnamed

import com.yandex.passport.internal.ui.domik.a
import com.yandex.passport.internal.ui.domik.d
import com.yandex.passport.internal.ui.domik.e

/**
 * Starts authorization on the io dispatcher and reports the outcome through the callbacks in
 * Params. The returned Result does not carry the outcome.
 */
class StartAuthorizationUseCase constructor(
    private val loginController: LoginController,
    private val flagRepository: ExperimentFlagResolver,
    private val errors: TransientErrors,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    coroutineDispatchers: CoroutineDispatchers
) : UseCase<StartAuthorizationUseCase.Params, Unit>(coroutineDispatchers.io) {

    data class Params(
        val authTrack: a,
        val previewsTrackId: String? = null,
        val onCanAuthorizeByMagicLink: (d) -> Unit,
        val onCanAuthorizeBySms: (a) -> Unit,
        val onCanAuthorizeByPasswordInstant: (a) -> Unit,
        val onCanAuthorizeShowPassword: (a) -> Unit,
        val onCanAuthorizeByLoginRestore: (e) -> Unit,
        val onCanRegister: (a) -> Unit,
        val onCanLiteRegister: (a) -> Unit,
        val onSocialAuth: (a) -> Unit,
        val onError: (a, AuthError) -> Unit,
    )

    override suspend fun run(params: Params): Result<Unit> {
        return UseCase.RunScope().use {
            val result = startAuthorization(params)
            // The failure is sent to errors, and the same Result is still returned to the caller.
            result.exceptionOrNull()?.let { error ->
                reportFailure(errors, error)
            }
            result
        }
    }

    private suspend fun startAuthorization(params: Params): Result<Unit> {
        var authTrack = params.authTrack
        try {
            val masterAccount = authTrack.h()
            val suggestedLanguage = suggestedLanguageUseCase(
                SuggestedLanguageUseCase.Params(
                    masterAccount,
                    authTrack.g()
                )
            ).getOrThrow()
            val result = loginController.requestAuthorizationStart(
                masterAccount,
                authTrack.j(),
                false,
                false,
                suggestedLanguage,
                authTrack.f().b(),
                authTrack.f().S(),
                params.previewsTrackId
            )
            // The suggested language is stored on the track only after the start request returns,
            // so a throw before this point leaves the track unchanged.
            authTrack = authTrack.z0(suggestedLanguage)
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
        } catch (e: Exception) {
            // Reports against the original params.authTrack, not the partly updated local track.
            reportException(params.authTrack, e, params.onError)
        }
        // Any Exception has already gone to onError, so this is success even when authorization
        // failed.
        return Result.success(Unit)
    }

    private fun reportException(
        currentTrack: a,
        e: Throwable,
        onError: (a, AuthError) -> Unit,
    ) {
        val error = errors.exceptionToErrorCode(e)
        onError(currentTrack, error)
    }

    private suspend fun dispatchResult(
        authTrack: a,
        authorizationStartResult: AuthorizationStartResult,
        onCanAuthorizeByMagicLink: (d) -> Unit,
        onCanAuthorizeBySms: (a) -> Unit,
        onCanAuthorizeByPasswordInstant: (a) -> Unit,
        onCanAuthorizeShowPassword: (a) -> Unit,
        onCanAuthorizeByLoginRestore: (e) -> Unit,
        onCanRegister: (a) -> Unit,
        onCanLiteRegister: (a) -> Unit,
        onSocialAuth: (a) -> Unit,
        onError: (a, AuthError) -> Unit,
    ) {
        // Null authMethods becomes an empty list, so g0 always receives a list.
        val accounts = authorizationStartResult.authMethods.orEmpty()
        var updatedTrack = authTrack.C0(ArgumentsParser.parse(authorizationStartResult.accountType))
            .g0(accounts)
            .Z(authorizationStartResult.trackId)

        authorizationStartResult.regToken?.let { newRegToken ->
            updatedTrack = updatedTrack.n0(newRegToken)
        }
        authorizationStartResult.eula?.let { newEula ->
            updatedTrack = updatedTrack.m0(newEula)
        }
        authorizationStartResult.menuLanguage?.let { menuLanguage ->
            updatedTrack = updatedTrack.p0(menuLanguage)
        }
        if (authorizationStartResult.login != null) {
            updatedTrack = updatedTrack.u0(authorizationStartResult.login!!).l0(null)
        }
        // When registration is possible, server errors are ignored and a register callback is
        // always chosen.
        if (authorizationStartResult.canRegister) {
            if (authorizationStartResult.login != null) {
                updatedTrack = updatedTrack.l0(null)
            }
            when {
                // Lite registration needs all three: a LITE track, the filter's o(), and the
                // turnSuperliteRegOn flag. Otherwise normal registration is used.
                updatedTrack.q() === DomikType.LITE && updatedTrack.f().getFilter().o()
                        && flagRepository.resolve(FeatureFlags2.instance.turnSuperliteRegOn) -> {
                    onCanLiteRegister(updatedTrack)
                }

                else -> {
                    onCanRegister(updatedTrack)
                }
            }
        } else {
            val errors = authorizationStartResult.errors
            if (errors != null && errors.isNotEmpty()) {
                // Only the first server error is reported. The rest are dropped.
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
        authTrack: a,
        error: String,
        onError: (a, AuthError) -> Unit,
    ) {
        val authError = AuthError(error)
        // Emits to errorFlow before the callback, so errorFlow sees the error first.
        errorFlow.emit(authError)
        onError(authTrack, authError)
    }

    private suspend fun dispatchAuthTrack(
        currentTrack: a,
        onCanAuthorizeByMagicLink: (d) -> Unit,
        onCanAuthorizeBySms: (a) -> Unit,
        onCanAuthorizeByPasswordInstant: (a) -> Unit,
        onCanAuthorizeShowPassword: (a) -> Unit,
        onCanAuthorizeByLoginRestore: (e) -> Unit,
        onSocialAuth: (a) -> Unit,
        onError: (a, AuthError) -> Unit,
    ) {
        val selector = AuthMethodsSelector(currentTrack, flagRepository)
        // The first matching branch wins, so the order decides the route. For example, PASSWORD
        // with d() set always goes to instant password, even if other methods exist.
        when {
            currentTrack.d() != null && selector.hasMethod(AuthMethod.PASSWORD) -> {
                onCanAuthorizeByPasswordInstant(currentTrack)
            }

            selector.hasMethod(AuthMethod.PASSWORD) || selector.hasMethod(AuthMethod.OTP) -> {
                onCanAuthorizeShowPassword(currentTrack)
            }

            (selector.hasMethod(AuthMethod.MAGIC_LINK) && selector.hasMethod(AuthMethod.SMS_CODE)) -> {
                onCanAuthorizeShowPassword(currentTrack)
            }

            // This must come before the hasNoMethods branch. Otherwise a LITE track with e() set
            // would get the "lite overheat email" error instead of login restore.
            currentTrack.e() != null && selector.hasNoMethods() && currentTrack.q() === DomikType.LITE -> {
                onCanAuthorizeByLoginRestore(
                    e.w.b(
                        currentTrack,
                        e.c.NEOPHONISH_RESTORE
                    ).a0(null)
                )

            }
            selector.hasMethod(AuthMethod.MAGIC_LINK) -> {
                onCanAuthorizeByMagicLink(d.u.a(currentTrack))
            }

            selector.hasMethod(AuthMethod.SMS_CODE) -> {
                onCanAuthorizeBySms(currentTrack)
            }

            selector.socialProvider() != null -> {
                onSocialAuth(currentTrack)
            }

            selector.hasNoMethods() -> {
                if (currentTrack.q() === DomikType.LITE) {
                    onErrorEvent(currentTrack, "lite overheat email", onError)
                } else {
                    onErrorEvent(currentTrack, "no auth methods", onError)
                }
            }

            else -> {
                // Unlike the errors above, this goes straight to onError and is not emitted to
                // errorFlow.
                onError(currentTrack, AuthError("unknown error"))
            }
        }
    }

}
