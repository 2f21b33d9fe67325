/*
 * Continues a login for a track on a background thread and reports the outcome through one of two
 * callbacks. startLogin raises the loading flag and schedules runLogin, which calls the requester
 * with the track's environment and track id.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.legacy.tasks.Task

internal class DomikLoginInteraction(
    private val domikLoginHelper: DomikRequester,
    private val errors: AuthErrorMapper,
    private val onSuccess: (DomikTrack, DomikResult) -> Unit,
    private val onFailure: (EventError) -> Unit,
) : BaseInteraction() {

    fun startLogin(track: DomikTrack) {
        isLoading.postValue(true)
        addCanceller(Task.runInBackground { runLogin(track) })
    }

    private fun runLogin(track: DomikTrack) {
        try {
            val result = domikLoginHelper.continueWithTrack(track.environment, track.requireTrackId())
            // Loading is cleared before either callback runs, so the false is posted before the
            // handler can post state of its own.
            isLoading.postValue(false)
            onSuccess(track, result)
        } catch (throwable: Throwable) {
            isLoading.postValue(false)
            val eventError = errors.exceptionToErrorCode(throwable)
            onFailure(eventError)
        }
    }
}
