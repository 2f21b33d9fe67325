package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.tasks.Task
import java.util.Locale

/**
 * Confirms the phone of a registration: a track without one is started for the number (as a
 * registration), then the backend is asked to confirm the number. It may be confirmed already,
 * or a code went out: by a call when the backend placed one (its answer names the calling
 * number) and registration by call is on, else by SMS.
 */
internal class PhoneConfirmationInteraction(
    private val clientChooser: PassportEnvironmentClients,
    private val loginController: LoginController,
    private val errors: AuthErrorMapper,
    private val callback: Callback,
    private val flagRepository: FlagResolverChain,
) : BaseInteraction() {

    interface Callback {
        fun onPhoneConfirmed(regTrack: RegTrack)
        fun onCallRequested(regTrack: RegTrack, result: PhoneConfirmationResult)
        fun onSmsSent(regTrack: RegTrack, result: PhoneConfirmationResult)
    }

    fun startPhoneConfirmation(regTrack: RegTrack, phoneNumber: String) {
        isLoading.postValue(true)
        addCanceller(Task.runInBackground {
            try {
                val environment = regTrack.requireEnvironment()
                val client = clientChooser.getBackendClient(environment)
                var track = regTrack.withPhoneNumber(phoneNumber)
                val language = try {
                    client.getSuggestedLanguage(track.trackId)
                } catch (e: Exception) {
                    Locale.getDefault().language
                }
                if (track.trackId == null) {
                    val started = loginController.startAuthorization(
                        environment, phoneNumber, true, true, language,
                        track.properties.applicationPackageName, track.properties.applicationVersion, null,
                    )
                    track = track.withTrackId(started.trackId)
                }
                val result = client.sendPhoneConfirmationCode(
                    track.requireTrackId(), phoneNumber, language, null,
                    track.getConfirmMethod(ConfirmMethod.BY_SMS), false,
                )
                when {
                    result is PhoneConfirmationResult.Confirmed -> callback.onPhoneConfirmed(track)
                    result is PhoneConfirmationResult.CodeSent && result.callingNumberTemplate != null &&
                        flagRepository.resolve(FeatureFlags.regCallConfirmOn) -> callback.onCallRequested(track, result)
                    else -> callback.onSmsSent(track, result)
                }
            } catch (t: Throwable) {
                errorEvents.postValue(errors.exceptionToErrorCode(t))
            }
            isLoading.postValue(false)
        })
    }
}
