package unnamed

import com.yandex.passport.internal.ui.domik.AuthTrack

/**
 * Requests an SMS confirmation code for the track. Outcomes are reported only through the
 * callbacks in Params, and run itself returns Unit.
 */
class RequestSmsUseCase<T : AuthTrack>(
    private val smsCodeSendingUseCase: SmsCodeSendingUseCase,
    private val contextUtils: ContextUtils,
    private val errors: TransientErrors,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    coroutineDispatchers: CoroutineDispatchers,
) : UseCase<RequestSmsUseCase.Params<T>, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Params<T>) {
        request(
            track = params.track,
            country = params.country,
            authBySms = params.authBySms,
            onPhoneConfirmed = params.onPhoneConfirmed,
            onSmsRequested = params.onSmsRequested,
            onError = params.onError,
            onProgress = params.onProgress,
        )
    }

    private fun reportError(onError: (AuthError) -> Unit, e: Throwable) {
        val error = errors.exceptionToErrorCode(e)
        onError(error)
    }

    /**
     * @param onSmsRequested called with the [T] track and the sending result when the SMS was requested
     * @param onPhoneConfirmed called with the [T] track when the phone is already confirmed
     * @param country if specified then it wouldn't be asked
     * @param onError receives the error code of a failed request
     * @param onProgress receives `true` when the request starts and `false` when it ends
     */
    private suspend fun request(
        track: T,
        country: String?,
        authBySms: Boolean,
        onSmsRequested: (T, PhoneConfirmation) -> Unit,
        onPhoneConfirmed: (T) -> Unit,
        onError: (AuthError) -> Unit,
        onProgress: (Boolean) -> Unit,
    ) {
        // Both exits below end with onProgress(false): the early return when the country
        // suggestion fails, and the end of the method.
        onProgress(true)

        // If the suggested language cannot be fetched, the request still goes ahead with the
        // device language from contextUtils.
        val language = try {
            suggestedLanguageUseCase.execute(
                SuggestedLanguageUseCase.Params(track.environment, track.uid)
            ).getOrThrow()
        } catch (e: Exception) {
            contextUtils.getLanguage()
        }

        // An explicit country skips the suggestion request. If the suggestion fails, the error is
        // reported and no SMS is sent.
        val countryOrSuggestion = country ?: try {
            countrySuggestionUseCase.execute(
                CountrySuggestionUseCase.Params(track.environment, track.trackId)
            ).getOrThrow()
        } catch (e: Exception) {
            reportError(onError, e)
            onProgress(false)
            return
        }

        // With authBySms, no phone number is sent and forcePassword is set. Otherwise the track's
        // phone number is used.
        val result = smsCodeSendingUseCase.execute(
            SmsCodeSendingUseCase.Params(
                environment = track.environment,
                trackId = track.trackId,
                phoneNumber = if (authBySms) null else track.phoneNumber,
                language = language,
                country = countryOrSuggestion,
                confirmMethod = ConfirmMethod.BY_SMS,
                forcePassword = authBySms,
            )
        )
        // Exactly one of onPhoneConfirmed and onSmsRequested runs on success. An already confirmed
        // phone gets no SMS callback.
        result.onSuccess {
            if (it.isPhoneConfirmed) {
                onPhoneConfirmed(track)
            } else {
                onSmsRequested(track, it)
            }
        }
        result.onFailure {
            reportError(onError, it)
        }
        onProgress(false)
    }

    data class Params<T : AuthTrack>(
        val track: T,
        val country: String?,
        val authBySms: Boolean = false,
        val onSmsRequested: (T, PhoneConfirmation) -> Unit,
        val onPhoneConfirmed: (T) -> Unit,
        val onError: (AuthError) -> Unit,
        val onProgress: (Boolean) -> Unit,
    )
}
