package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.CodeResult
import usecase.UseCase

/**
 * Signs in with a one-time authorization code: the backend exchanges it for a master token of the
 * application's client of the code's environment (GetMasterTokenByCodeRequest); the account of that
 * token is loaded and stored (FetchAndSaveMasterAccountUseCase).
 */
internal class AuthorizeByCodeUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val fetchAndSaveMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByCodeRequest: GetMasterTokenByCodeRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
) : UseCase<AuthorizeByCodeUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    data class Params(
        val code: CodeResult,
        val analyticsFromValue: AnalyticsFromValue = AnalyticsFromValue.AUTH,
    )

    override suspend fun run(params: Params): Result<ModernAccount> {
        val environment = params.code.environment
        val masterToken = getMasterTokenByCodeRequest.execute(
            GetMasterTokenByCodeRequest.Params(environment, masterCredentialsProvider.get(environment), params.code.value)
        ).getOrElse { return Result.failure(it) }
        return fetchAndSaveMasterAccountUseCase.execute(
            FetchAndSaveMasterAccountUseCase.Params(environment, masterToken, params.analyticsFromValue)
        )
    }
}
