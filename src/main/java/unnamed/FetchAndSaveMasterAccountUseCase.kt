package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import usecase.UseCase

/**
 * Signs in with a master token the backend gave: the account of the token (UserInfoLoader) is stored
 * (ModernAccountAdder: a new account, or the stored one of its uid updated), with where the sign-in
 * came from.
 */
internal class FetchAndSaveMasterAccountUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val fetchMasterAccountUseCase: UserInfoLoader,
    private val accountsSaver: ModernAccountAdder,
) : UseCase<FetchAndSaveMasterAccountUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val analyticsFromValue: AnalyticsFromValue,
        val overriddenAccountName: String? = null,
    )

    override suspend fun run(params: Params): Result<ModernAccount> =
        fetchMasterAccountUseCase.execute(
            UserInfoLoader.Params(params.environment, params.masterToken, params.overriddenAccountName)
        ).mapCatching { accountsSaver.addAccount(it, params.analyticsFromValue) }
}
