/*
 * Authorizes by phone number on a background task. The track's environment, track id and phone go
 * to DomikRequester.authorizeByPhone, and the result is handed to onSuccessPhonishAuth. Any
 * Throwable, not only an Exception, is mapped by AuthErrorMapper into errorEvents, and the catch
 * branch also clears isLoading.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.tasks.Task

internal class PhonishAuthInteraction(
    private val domikLoginHelper: DomikRequester,
    private val errors: AuthErrorMapper,
    private val onSuccessPhonishAuth: (RegTrack, DomikResult) -> Unit
) : BaseInteraction() {

    /**
     * The require accessors are called inside the try, so any exception they throw is reported
     * through errorEvents like a network failure.
     */
    fun phonishAuth(regTrack: RegTrack) {
        isLoading.postValue(true)
        addCanceller(
            Task.runInBackground {
                try {
                    onSuccessPhonishAuth(
                        regTrack,
                        domikLoginHelper.authorizeByPhone(
                            regTrack.requireEnvironment(),
                            regTrack.requireTrackId(),
                            regTrack.requirePhone()
                        )
                    )
                } catch (t: Throwable) {
                    errorEvents.postValue(errors.exceptionToErrorCode(t))
                    isLoading.postValue(false)
                }
            }
        )
    }
}
