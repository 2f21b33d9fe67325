package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import usecase.UseCase

/**
 * Asks the backend to send a confirmation code to the track's phone (SmsCodeSendingRequest), on
 * behalf of the host application's package. [Params.forcePassword] asks for the tracked-secure
 * confirmation (sign-in by SMS, no phone number sent).
 */
class SmsCodeSendingUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val smsCodeSendingRequest: SmsCodeSendingRequest,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) : UseCase<SmsCodeSendingUseCase.Params, PhoneConfirmationResult>(coroutineDispatchers.io) {

    data class Params(
        val environment: Environment,
        val trackId: String,
        val phoneNumber: String?,
        val language: String,
        val country: String?,
        val confirmMethod: ConfirmMethod,
        val forcePassword: Boolean,
    )

    override suspend fun run(params: Params): Result<PhoneConfirmationResult> =
        smsCodeSendingRequest.execute(
            SmsCodeSendingRequest.Params(
                environment = params.environment,
                trackId = params.trackId,
                phoneNumber = params.phoneNumber,
                language = params.language,
                country = params.country,
                packageName = applicationDetailsProvider.applicationPackageName,
                confirmMethod = params.confirmMethod,
                authBySms = params.forcePassword,
            )
        )
}
