package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.legacy.tasks.Task

/**
 * Signs in on the track with the one-time password of a two-factor account (the one-time-password screen's step);
 * the result or the mapped error goes to [listener].
 */
internal class TotpInteraction(
    private val domikLoginHelper: DomikRequester,
    private val errors: AuthErrorMapper,
    private val listener: Listener,
) : BaseInteraction() {

    interface Listener {
        fun onSuccess(track: DomikTrack, result: DomikResult)
        fun onError(track: DomikTrack, error: EventError)
    }

    fun authorize(track: DomikTrack, totp: String) {
        isLoading.postValue(true)
        addCanceller(Task.runInBackground {
            try {
                val result = domikLoginHelper.loginWithTotp(track.requireEnvironment(), track.requireTrackId(), totp, null)
                listener.onSuccess(track, result)
            } catch (t: Throwable) {
                listener.onError(track, errors.exceptionToErrorCode(t))
            }
            isLoading.postValue(false)
        })
    }
}
