/*
 * Starts social registration for a SocialRegTrack on a background task. It fills the track with
 * language, track id, state, names, login suggestions and country, then hands it to
 * onStartSuccess. The calls in start run in order: the language feeds startRegistration, whose
 * state decides whether the flow goes on and whose track id is used by the later lookups. A
 * failure of the registration or login-suggestion call, or an unrecognised state, goes to
 * onStartError, while language and country failures fall back to local values. All callbacks are
 * invoked directly from the background task.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.network.response.TrackResponse
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack
import com.yandex.passport.legacy.tasks.Task
import java.util.Locale
import app.log.LogLevel
import app.log.Logger2

class SocialRegistrationStartInteraction(
    val clientChooser: PassportEnvironmentClients,
    val appLocaleInfo: AppLocaleInfo,
    val onStartError: (Exception) -> Unit,
    val onStartSuccess: (SocialRegTrack) -> Unit,
    val onRegNotRequired: (SocialRegTrack) -> Unit
) : BaseInteraction() {

    fun start(socialRegistrationTrack: SocialRegTrack) {
        // The flag is set on the calling thread before the task starts; every later update in
        // start uses postValue from the background task.
        isLoading.setValue(true)
        val task = Task.runInBackground {
            val environment = socialRegistrationTrack.environment
            val client = clientChooser.getBackendClient(environment)
            var language: String
            try {
                language = client.getSuggestedLanguage(null)
            } catch (e: Exception) {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "Failed to receive suggested language", e)
                }
                // Any failure of the suggested-language call falls back to the app's own locale
                // language, so the flow never stops at this step.
                language = appLocaleInfo.language
            }
            val socialTrack = socialRegistrationTrack.withLanguage(language)
            val response =
                try {
                    client.startRegistration(socialTrack.masterToken, language)
                } catch (e: Exception) {
                    isLoading.postValue(false)
                    onStartError(e)
                    return@runInBackground
                }

            if (response.state == "") {
                onRegNotRequired(socialTrack)
                return@runInBackground
            }

            // A state outside TrackResponse.completeStates stops the flow with an
            // unknown_state_complete_reg error.
            if (!TrackResponse.completeStates.contains(response.state)) {
                isLoading.postValue(false)
                onStartError(
                    MessageNetworkException("unknown_state_complete_reg")
                )
                return@runInBackground
            }

            var newTrack = socialTrack.withTrackId(response.trackId).withState(response.state)

            // Login suggestions are requested only when both the first and the last name are
            // non-empty. If this call throws, the whole start fails, unlike the country lookup
            // below.
            if (!response.firstName.isNullOrEmpty() && !response.lastName.isNullOrEmpty()) {
                try {
                    val socialRegSuggest = client.getLoginSuggestions(response.trackId, null, language, response.firstName, response.lastName)
                    newTrack = newTrack.withNames(response.firstName, response.lastName).withLoginSuggestions(socialRegSuggest)
                } catch (e: Exception) {
                    isLoading.postValue(false)
                    onStartError(e)
                    return@runInBackground
                }
            }

            try {
                // Any exception here falls back to the device locale's country, including the
                // null-pointer exception thrown when the response left the track id null.
                val countrySuggestion = client.fetchSuggestion(newTrack.trackId!!)
                newTrack = newTrack.withCountry(countrySuggestion)
            } catch (e: Exception) {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.ERROR, null, "Error loading country suggestion", e)
                }
                val newCoutnry = Locale.getDefault().country
                newTrack = newTrack.withCountry(newCoutnry)
            }

            // onStartSuccess runs before the loading flag is cleared.
            onStartSuccess(newTrack)
            isLoading.postValue(false)
        }
        addCanceller(task)
    }
}
