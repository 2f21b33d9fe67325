/*
 * Registers an account from the data collected in a LiteTrack on a background task. The track's
 * environment, track id, password, names, auth-SDK flag and mailing opt-out go to
 * DomikRequester.registerByTrack. The result goes to onSuccess, and any Exception goes unmapped to
 * onError together with the track, leaving error mapping to the caller.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.tasks.Task

internal class DomikLoginInteraction2(
    private val domikLoginHelper: DomikRequester,
    private val onSuccess: (LiteTrack, DomikResult) -> Unit,
    private val onError: (LiteTrack, Exception) -> Unit
) : BaseInteraction() {

    fun login(track: LiteTrack) {
        isLoading.postValue(true)
        addCanceller(
            Task.runInBackground {
                try {
                    onSuccess(
                        track,
                        domikLoginHelper.registerByTrack(
                            track.requireEnvironment(),
                            track.requireTrackId(),
                            track.password,
                            track.firstName,
                            track.lastName,
                            track.properties.isFromAuthSdk,
                            track.unsubscribeMailing
                        )
                    )
                } catch (e: Exception) {
                    onError(track, e)
                }
                // Reached after either callback returns, since both branches fall through to here.
                isLoading.postValue(false)
            }
        )
    }
}
