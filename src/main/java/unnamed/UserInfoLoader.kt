package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.database.AccountDatabaseHelper
import usecase.UseCase

/**
 * The account of a master token: the user info the backend gives for it (GetAllUserInfoUseCase) makes
 * the account, named as the caller asks or after the user's login. Nothing is stored here.
 */
internal class UserInfoLoader(
    coroutineDispatchers: CoroutineScopes,
    private val getAllUserInfoUseCase: GetAllUserInfoUseCase,
    private val tokenActionReporter: TokenActionReporter,
    private val megaUserInfoFeature: MegaUserInfoFeature,
    private val databaseHelper: AccountDatabaseHelper,
    private val uiLanguageProvider: LanguageProvider,
    private val accountsUpdater: AccountsUpdater,
) : UseCase<UserInfoLoader.Params, ModernAccount>(coroutineDispatchers.io) {

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val overriddenAccountName: String? = null,
    )

    override suspend fun run(params: Params): Result<ModernAccount> =
        getAllUserInfoUseCase.execute(GetAllUserInfoUseCase.Params(params.environment, params.masterToken)).map { userInfo ->
            ModernAccount.create(params.environment, params.masterToken, userInfo, params.overriddenAccountName)
        }
}
