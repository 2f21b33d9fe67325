package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack
import usecase.UseCase

/**
 * Requests an SMS confirmation code for the track. Outcomes are reported only through the
 * callbacks in Params, and run itself returns Unit.
 */
internal class RequestSmsUseCase<T : BaseTrack>(
    private val smsCodeSendingUseCase: SmsCodeSendingUseCase,
    private val appLocaleInfo: AppLocaleInfo,
    private val errors: AuthErrorMapper,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    coroutineDispatchers: CoroutineScopes,
) : UseCase<RequestSmsUseCase.Params<T>, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Params<T>): Result<Unit> = runCatching {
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

    private fun reportError(onError: (EventError) -> Unit, e: Throwable) {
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
        onSmsRequested: (T, PhoneConfirmationResult) -> Unit,
        onPhoneConfirmed: (T) -> Unit,
        onError: (EventError) -> Unit,
        onProgress: (Boolean) -> Unit,
    ) {
        // Both exits below end with onProgress(false): the early return when the country
        // suggestion fails, and the end of the method.
        onProgress(true)

        // If the suggested language cannot be fetched, the request still goes ahead with the
        // device language from appLocaleInfo.
        val language = try {
            suggestedLanguageUseCase.execute(
                SuggestedLanguageUseCase.Params(track.environment, track.trackId)
            ).getOrThrow()
        } catch (e: Exception) {
            appLocaleInfo.language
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
                trackId = requireNotNull(track.trackId) { "the track has no track id" },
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
            if (it is PhoneConfirmationResult.Confirmed) {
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

    data class Params<T : BaseTrack>(
        val track: T,
        val country: String?,
        val authBySms: Boolean = false,
        val onSmsRequested: (T, PhoneConfirmationResult) -> Unit,
        val onPhoneConfirmed: (T) -> Unit,
        val onError: (EventError) -> Unit,
        val onProgress: (Boolean) -> Unit,
    )
}
