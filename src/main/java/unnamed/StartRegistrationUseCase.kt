package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import java.util.Locale
import usecase.UseCase

/**
 * Starts a registration by phone number: a track is started for the number when the registration has
 * none yet (LoginController, as a registration), the backend checks the number
 * (ValidatePhoneNumberRequest: its international form goes on the track) and sends a confirmation code
 * (SmsCodeSendingUseCase). An already confirmed number asks for the username next; a code placed by a
 * call (the number is valid for calls and registration by call is on) stays with the screen that asked
 * (onSmsSendingResult); else the code went by SMS (onSmsSent). Outcomes go to [Params.callback];
 * [Callback.onLoading] brackets the work.
 */
internal class StartRegistrationUseCase(
    private val clientChooser: PassportEnvironmentClients,
    private val loginController: LoginController,
    private val errors: AuthErrorMapper,
    private val flagRepository: FlagResolverChain,
    private val smsCodeSendingUseCase: SmsCodeSendingUseCase,
    coroutineDispatchers: CoroutineScopes,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    private val validatePhoneNumberRequest: ValidatePhoneNumberRequest,
) : UseCase<StartRegistrationUseCase.Params, Unit>(coroutineDispatchers.io) {

    /** [useTags]: the registration's track (its confirmation method set); [phoneNumber]: else the track's. */
    data class Params(
        val useTags: RegTrack,
        val phoneNumber: String?,
        val callback: Callback,
    )

    interface Callback {
        fun onError(error: EventError)
        fun onUsernameRequired(regTrack: RegTrack)
        fun onSmsSent(regTrack: RegTrack, smsCodeSendingResult: PhoneConfirmationResult)
        fun onSmsSendingResult(regTrack: RegTrack, result: PhoneConfirmationResult)
        fun onLoading(isLoading: Boolean)
    }

    override suspend fun run(params: Params): Result<Unit> {
        val callback = params.callback
        callback.onLoading(true)
        try {
            start(params.useTags, params.phoneNumber ?: params.useTags.phoneNumber, callback)
        } catch (e: Exception) {
            callback.onError(errors.exceptionToErrorCode(e))
        } finally {
            callback.onLoading(false)
        }
        return Result.success(Unit)
    }

    private suspend fun start(regTrack: RegTrack, phoneNumber: String?, callback: Callback) {
        val environment = regTrack.requireEnvironment()
        val number = checkNotNull(phoneNumber) { "phone number required" }
        // The backend's language for the track; failing that, the device's.
        val language = suggestedLanguageUseCase(SuggestedLanguageUseCase.Params(environment, regTrack.trackId))
            .getOrElse { Locale.getDefault().language }

        var track = regTrack
        if (track.trackId == null) {
            val started = loginController.startAuthorization(
                environment, number, true, true, language,
                track.properties.applicationPackageName, track.properties.applicationVersion, null,
            )
            track = track.withTrackId(started.trackId)
        }
        val validation = validatePhoneNumberRequest.execute(
            ValidatePhoneNumberRequest.Params(environment, track.requireTrackId(), number)
        ).getOrThrow()
        track = track.withPhoneNumber(validation.phoneNumber)

        val result = smsCodeSendingUseCase.execute(
            SmsCodeSendingUseCase.Params(
                environment = environment,
                trackId = track.requireTrackId(),
                phoneNumber = validation.phoneNumber,
                language = language,
                country = null,
                confirmMethod = track.getConfirmMethod(ConfirmMethod.BY_SMS),
                forcePassword = false,
            )
        ).getOrThrow()

        when {
            result is PhoneConfirmationResult.Confirmed -> callback.onUsernameRequired(track)
            result is PhoneConfirmationResult.CodeSent && result.callingNumberTemplate != null &&
                validation.validForCall && flagRepository.resolve(FeatureFlags.regCallConfirmOn) ->
                callback.onSmsSendingResult(track, result)
            else -> callback.onSmsSent(track, result)
        }
    }
}
