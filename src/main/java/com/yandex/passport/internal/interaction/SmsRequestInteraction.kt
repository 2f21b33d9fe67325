/*
 * Asks the backend to send a phone confirmation code by SMS for any BaseTrack type on a background
 * task. Three backend calls run in order: a language suggestion, a country suggestion when none
 * was passed in, then sendPhoneConfirmationCode with both. A Confirmed result goes to
 * onPhoneConfirmed and any other result to onSmsRequested. Failures of the last two steps are
 * mapped by AuthErrorMapper into errorEvents, while the language step cannot fail the request.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.tasks.Task

/**
 * Обработка запроса смс (подтверждение телефона с помощью смс)
 */
open class SmsRequestInteraction<T : BaseTrack>(
        private val clientChooser: PassportEnvironmentClients,
        private val appLocaleInfo: AppLocaleInfo,
        private val errors: AuthErrorMapper,
        private val onSmsRequested: (T, PhoneConfirmationResult) -> Unit,
        private val onPhoneConfirmed: (T) -> Unit
) : BaseInteraction() {

    /**
     * JvmOverloads adds a Java overload without authBySms, where it defaults to false.
     */
    @JvmOverloads
    fun sendSms(track: T, country: String?, authBySms: Boolean = false) {
        isLoading.postValue(true)
        addCanceller(Task.runInBackground {
            val backendClient = clientChooser.getBackendClient(track.requireEnvironment())
            // A failed language lookup is not fatal; the language from appLocaleInfo is used
            // instead.
            val language: String = try {
                backendClient.getSuggestedLanguage(track.trackId)
            } catch (e: Exception) {
                // Use fallback language from context
                appLocaleInfo.language
            }

            // The parameter is shadowed by a var so a fetched suggestion can replace a null
            // country for the later send.
            @Suppress("NAME_SHADOWING") var country = country
            try {
                if (country == null) {
                    country = backendClient.fetchSuggestion(track.requireTrackId())
                }
            } catch (e: Exception) {
                // A failed country lookup ends the task before any code is sent, so this branch
                // must clear isLoading itself.
                postError(track, e)
                isLoading.postValue(false)
                return@runInBackground
            }

            try {
                val phoneConfirmationResult = backendClient.sendPhoneConfirmationCode(
                    track.requireTrackId(), if (authBySms) null else track.phoneNumber, language, country,
                    ConfirmMethod.BY_SMS, authBySms)
                if (phoneConfirmationResult is PhoneConfirmationResult.Confirmed) {
                    onPhoneConfirmed(track)
                } else {
                    onSmsRequested(track, phoneConfirmationResult)
                }
            } catch (e: Exception) {
                postError(track, e)
            }

            isLoading.postValue(false)
        })
    }

    private fun postError(track: T, e: Exception) {
        errorEvents.postValue(errors.exceptionToErrorCode(e))
    }
}
