/*
 * Validates a login in the background and publishes each stage through validationState.
 * validateLogin first publishes PROGRESS, then runs the blocking request asynchronously. A null
 * error maps to VALID, an error string maps to INVALID with that text, a thrown AuthSdkException
 * maps to INVALID with its message, and any other throwable maps back to INDETERMINATE. The
 * subscription is kept so that cancelValidation can stop it, and it is also registered through
 * addSubscription.
 */
package unnamed

import com.yandex.passport.internal.ui.domik.AuthTrack

class ValidateLoginViewModel(
    val loginValidationRequest: LoginValidationRequest
) : SubscriptionHolder() {

    enum class ValidationStatus { INDETERMINATE, PROGRESS, VALID, INVALID }

    /**
     * States that carry no error, such as VALID or PROGRESS, keep the default text.
     */
    data class ValidateLoginContainer(
        val result: ValidationStatus,
        val validationError: String = "unknown error"
    )

    /**
     * Each validateLogin call replaces this subscription, and cancelValidation uses it.
     */
    private var validationDisposable: MyRxJavaDisposable? = null

    /**
     * The state starts out as INDETERMINATE before any validation runs.
     */
    val validationState = wd8<ValidateLoginContainer>()
        .also { it.p(ValidateLoginContainer(ValidationStatus.INDETERMINATE)) }

    /** Returns the validation error, or null when the login is valid. */
    private fun performValidation(regTrack: AuthTrack, login: String): String? {
        return UseCaseExecutor.executeBlocking(
            loginValidationRequest,
            LoginValidationRequest.Params(regTrack.environment, regTrack.trackId, login)
        )
    }

    private fun onValidationResult(validationError: String?) {
        if (validationError != null) {
            validationState.m(ValidateLoginContainer(ValidationStatus.INVALID, validationError))
        } else {
            validationState.m(ValidateLoginContainer(ValidationStatus.VALID))
        }
    }

    private fun onValidationError(error: Throwable) {
        handleError(error)
    }

    fun cancelValidation() {
        // The state is reset before the pending request is cancelled, so any observer sees it go
        // back to INDETERMINATE.
        validationState.p(ValidateLoginContainer(ValidationStatus.INDETERMINATE))
        validationDisposable?.cancel()
    }

    fun handleError(throwable: Throwable) {
        when (throwable) {
            is AuthSdkException -> validationState.m(
                ValidateLoginContainer(ValidationStatus.INVALID, throwable.message!!)
            )

            else -> {
                // Errors other than AuthSdkException return the state to INDETERMINATE instead of
                // marking the login invalid.
                validationState.m(ValidateLoginContainer(ValidationStatus.INDETERMINATE))
                // The error is logged only when the logger is enabled.
                if (AppLogger.isEnabled()) {
                    AppLogger.log(LogLevel.DEBUG, null, "Error validate login", throwable)
                }
            }
        }
    }

    fun validateLogin(regTrack: AuthTrack, login: String) {
        validationState.m(ValidateLoginContainer(ValidationStatus.PROGRESS))
        validationDisposable = Runnables.fromCallable { performValidation(regTrack, login) }
            .runAsync()
            .subscribe({ onValidationResult(it) }, { onValidationError(it) })
            .also {
                validationDisposable = it
                addSubscription(it)
            }
    }
}
