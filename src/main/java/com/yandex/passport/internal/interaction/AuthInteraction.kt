/*
 * Submits a first and last name for a chosen account on a background task and sends the outcome to
 * one of three places. A result from DomikRequester goes to onSuccessAuth. A
 * MessageNetworkException whose message is "phone.not_confirmed" goes to
 * onPhoneConfirmationRequired, with the track updated to the chosen uid. Every other exception is
 * mapped by AuthErrorMapper into errorEvents. isLoading is set true before the task starts and
 * false in a finally block, so it drops on every path.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.tasks.Task

internal class AuthInteraction(
    private val domikLoginHelper: DomikRequester,
    private val errors: AuthErrorMapper,
    private val onSuccessAuth: (RegTrack, DomikResult) -> Unit,
    private val onPhoneConfirmationRequired: (RegTrack) -> Unit
) : BaseInteraction() {

    /**
     * The track's first and last names must already be set. The !! on each throws a
     * NullPointerException, which the generic Exception branch turns into an error event.
     */
    fun auth(regTrack: RegTrack, selectedUid: String) {
        isLoading.postValue(true)
        addCanceller(
            Task.runInBackground {
                try {
                    onSuccessAuth(
                        regTrack,
                        domikLoginHelper.submitNameForAccount(
                            regTrack.requireEnvironment(),
                            regTrack.requireTrackId(),
                            regTrack.firstName!!,
                            regTrack.lastName!!,
                            selectedUid,
                            AnalyticsFromValue.AUTH
                        )
                    )
                } catch (e: MessageNetworkException) {
                    if ("phone.not_confirmed" == e.message) {
                        // If selectedUid does not parse as a Long, for example "abc", the track is
                        // given a null selected uid instead of failing.
                        onPhoneConfirmationRequired(regTrack.withSelectedUid(selectedUid.toLongOrNull()?.let { PassportUid.create(regTrack.environment, it) }))
                    } else {
                        errorEvents.postValue(errors.exceptionToErrorCode(e))
                    }
                } catch (e: Exception) {
                    errorEvents.postValue(errors.exceptionToErrorCode(e))
                } finally {
                    isLoading.postValue(false)
                }
            }
        )
    }
}
