package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import usecase.UseCase

/**
 * Signs in with a device code once an account on another device accepted its user code: the master
 * token of the code (GetMasterTokenByDeviceCodeRequest), then the account of it, stored
 * (FetchAndSaveMasterAccountUseCase).
 */
internal class AuthorizeByDeviceCodeUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val fetchMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByDeviceCodeRequest: GetMasterTokenByDeviceCodeRequest
) : UseCase<AuthorizeByDeviceCodeUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<ModernAccount> {
        // Only environment and deviceCode reach the request.
        val masterToken = getMasterTokenByDeviceCodeRequest.execute(
            GetMasterTokenByDeviceCodeRequest.Params(params.environment, params.deviceCode)
        ).getOrElse { return Result.failure(it) }
        return fetchMasterAccountUseCase.execute(
            FetchAndSaveMasterAccountUseCase.Params(params.environment, masterToken, params.analyticsFromValue)
        )
    }

    data class Params(
        val deviceCode: String,
        val environment: Environment,
    ) {
        /**
         * The analytics source is always the device-code sign-in, whatever the other params are.
         */
        val analyticsFromValue: AnalyticsFromValue get() = AnalyticsFromValue.TV_AUTH
    }
}
