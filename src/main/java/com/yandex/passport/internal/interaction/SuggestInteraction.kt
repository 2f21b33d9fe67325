/*
 * Fetches login suggestions and then account suggestions for a registration track. requestSuggest
 * raises loading and runs suggestInBackground, which adds the login suggestions to the track and
 * continues into suggestSync on the same thread. suggestSync requests account suggestions and
 * hands the track and result to onSuggestRequested. A failure in either step clears loading and
 * posts a mapped error event.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.tasks.Task

internal class SuggestInteraction(
    private val clientChooser: PassportEnvironmentClients,
    private val errors: AuthErrorMapper,
    private val onSuggestRequested: (RegTrack, AccountSuggestResult) -> Unit,
) : BaseInteraction() {

    fun requestSuggest(regTrack: RegTrack) {
        startSuggestAsync(regTrack)
    }

    private fun startSuggestAsync(regTrack: RegTrack) {
        isLoading.postValue(true)
        addCanceller(Task.runInBackground { suggestInBackground(regTrack) })
    }

    private fun suggestInBackground(regTrack: RegTrack) {
        try {
            val client = clientChooser.getClient(regTrack.environment)
            // The request uses the device's default language code, such as "en".
            val updatedTrack = regTrack.withSuggestions(
                client.getLoginSuggestions(
                    regTrack.requireTrackId(),
                    regTrack.login,
                    java.util.Locale.getDefault().language,
                    regTrack.firstName,
                    regTrack.lastName
                )
            )
            suggestSync(updatedTrack)
        } catch (throwable: Throwable) {
            isLoading.postValue(false)
            errorEvents.postValue(errors.exceptionToErrorCode(throwable))
        }
    }

    /**
     * Public and blocking: it makes a network call on the calling thread, so when called outside
     * suggestInBackground it must not run on the Android main thread.
     */
    fun suggestSync(regTrack: RegTrack) {
        try {
            val client = clientChooser.getClient(regTrack.environment)
            // Null names are sent as empty strings.
            val result = client.getAccountSuggestions(
                regTrack.requireTrackId(),
                regTrack.lastName.orEmpty(),
                regTrack.firstName.orEmpty()
            )
            onSuggestRequested(regTrack, result)
            isLoading.postValue(false)
        } catch (throwable: Throwable) {
            isLoading.postValue(false)
            errorEvents.postValue(errors.exceptionToErrorCode(throwable))
        }
    }
}
