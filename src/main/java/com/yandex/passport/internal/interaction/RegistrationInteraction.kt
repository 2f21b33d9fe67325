/*
 * Registers a new account with the first and last name stored in a RegTrack on a background task,
 * tagging the request with AnalyticsFromValue.REGISTRATION. The DomikRequester result goes to
 * onSuccessReg. An Exception is mapped by AuthErrorMapper into errorEvents, and the finally block
 * clears isLoading on every path.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.tasks.Task

internal class RegistrationInteraction(
    private val domikLoginHelper: DomikRequester,
    private val errors: AuthErrorMapper,
    private val onSuccessReg: (RegTrack, DomikResult) -> Unit
) : BaseInteraction() {

    fun register(regTrack: RegTrack) {
        isLoading.postValue(true)
        addCanceller(
            Task.runInBackground {
                try {
                    // orEmpty turns a null first or last name into an empty string, so a missing
                    // name is still sent instead of throwing before the request.
                    onSuccessReg(
                        regTrack,
                        domikLoginHelper.registerWithName(
                            regTrack.requireEnvironment(),
                            regTrack.requireTrackId(),
                            regTrack.firstName.orEmpty(),
                            regTrack.lastName.orEmpty(),
                            AnalyticsFromValue.REGISTRATION,
                            regTrack.unsubscribeMailing
                        )
                    )
                } catch (e: Exception) {
                    errorEvents.postValue(errors.exceptionToErrorCode(e))
                } finally {
                    isLoading.postValue(false)
                }
            }
        )
    }
}
