/*
 * Confirms an SMS code for a track on a background thread. verifySms raises loading and schedules
 * the request to the client for the track's environment. Success clears loading and passes the
 * same track to onSmsCorrect, while any throwable is mapped to an error event and logged.
 */
package com.yandex.passport.internal.interaction

import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.tasks.Task

internal class SmsVerifyInteraction<T : BaseTrack>(
    private val clientChooser: PassportEnvironmentClients,
    private val errors: AuthErrorMapper,
    private val onSmsCorrect: (T) -> Unit,
) : BaseInteraction() {

    fun verifySms(track: T, code: String, authBySms: Boolean = false) {
        isLoading.postValue(true)
        addCanceller(Task.runInBackground({ verifySmsInBackground(track, code, authBySms) }))
    }

    private fun verifySmsInBackground(track: T, code: String, authBySms: Boolean) {
        try {
            clientChooser.getClient(track.environment)
                .confirmPhoneCode(track.requireTrackId(), code, authBySms)
            // Loading is cleared before the callback; an exception from onSmsCorrect also lands in
            // the catch and is reported as a verify error.
            isLoading.postValue(false)
            onSmsCorrect(track)
        } catch (throwable: Throwable) {
            reportVerifyError(throwable)
        }
    }

    private fun reportVerifyError(throwable: Throwable) {
        isLoading.postValue(false)
        errorEvents.postValue(errors.exceptionToErrorCode(throwable))
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.ERROR, null, "Verify sms error:", throwable)
        }
    }
}
