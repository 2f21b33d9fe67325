package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import usecase.UseCase

/**
 * Signs in the account of a master token that a mail sign-in gave (a mailish account): the account
 * of the token (UserInfoLoader) is stored (ModernAccountAdder) with the source of the sign-in.
 */
internal class AuthorizeByMasterTokenForMailishUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val fetchMasterAccountUseCase: UserInfoLoader,
    private val accountsSaver: ModernAccountAdder,
) : UseCase<AuthorizeByMasterTokenForMailishUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val analyticsFromValue: AnalyticsFromValue,
    )

    override suspend fun run(params: Params): Result<ModernAccount> =
        fetchMasterAccountUseCase.execute(UserInfoLoader.Params(params.environment, params.masterToken))
            .mapCatching { accountsSaver.addAccount(it, params.analyticsFromValue) }
}
