/*
 * Checks a login against the backend and exposes the outcome as LiveData state. validateLogin
 * posts PROGRESS, runs the request as a background task and handles the result on the main thread:
 * a returned message means INVALID and null means VALID. Errors that carry a server message become
 * INVALID with that text, and other errors reset the state to INDETERMINATE. cancelValidation
 * resets the state and cancels the job kept in validationJob.
 */
package com.yandex.passport.internal.interaction

import androidx.lifecycle.MutableLiveData
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.tasks.CancelToken
import com.yandex.passport.legacy.tasks.Task

internal class ValidateLoginInteraction(
    private val clientChooser: PassportEnvironmentClients,
) : BaseInteraction() {

    enum class ValidateLoginState {
        INDETERMINATE,
        PROGRESS,
        VALID,
        INVALID
    }

    /**
     * The validationError default is the text used for any state built without a message.
     */
    data class ValidateLoginContainer(
        val result: ValidateLoginState,
        val validationError: String = "unknown error",
    )

    val validationState = MutableLiveData<ValidateLoginContainer>().apply {
        value = ValidateLoginContainer(ValidateLoginState.INDETERMINATE)
    }

    private var validationJob: CancelToken? = null

    fun cancelValidation() {
        // Uses value rather than postValue, so this must be called on the main thread.
        validationState.value = ValidateLoginContainer(ValidateLoginState.INDETERMINATE)
        validationJob?.cancel()
    }

    private fun handleValidationError(throwable: Throwable) {
        if (throwable is MessageNetworkException) {
            validationState.postValue(ValidateLoginContainer(ValidateLoginState.INVALID, throwable.message!!))
        } else {
            validationState.postValue(ValidateLoginContainer(ValidateLoginState.INDETERMINATE))
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "Error validate login", throwable)
            }
        }
    }

    fun validateLogin(regTrack: BaseTrack, login: String) {
        validationState.postValue(ValidateLoginContainer(ValidateLoginState.PROGRESS))
        addCanceller(
            Task.fromCallable { validateLoginInBackground(regTrack, login) }
                .toMainThread()
                .subscribe(
                    { result -> applyValidationResult(result) },
                    { throwable -> onValidationError(throwable) },
                )
                .also { validationJob = it }
        )
    }

    /**
     * Returns the server's reason when the login is rejected and null when it is accepted.
     */
    private fun validateLoginInBackground(regTrack: BaseTrack, login: String): String? =
        clientChooser.getClient(regTrack.environment).validateLogin(regTrack.requireTrackId(), login)

    private fun applyValidationResult(invalidMessage: String?) {
        if (invalidMessage != null) {
            validationState.postValue(
                ValidateLoginContainer(ValidateLoginState.INVALID, invalidMessage)
            )
        } else {
            validationState.postValue(ValidateLoginContainer(ValidateLoginState.VALID))
        }
    }

    private fun onValidationError(throwable: Throwable) {
        handleValidationError(throwable)
    }
}
