/*
 * Saves a newly authenticated account and returns it as a Result. It builds a ModernAccount from
 * the environment, master token and user info in Params and passes it to the account adder. It
 * then reports the analytics source under the saved account's uid and stores the client token when
 * one is present. Any exception along the way becomes a failed Result instead of propagating.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.database.AccountDatabaseHelper
import usecase.UseCase

internal class AccountCreateUseCase constructor(
    coroutineDispatchers: CoroutineScopes,
    private val accountsSaver: ModernAccountAdder,
    private val databaseHelper: AccountDatabaseHelper,
    private val tokenActionReporter: TokenActionReporter
) :
    UseCase<AccountCreateUseCase.Params, MasterAccount>(
        coroutineDispatchers.io
    ) {

    data class Params(
        val environment: Environment,
        val result: AuthBundle,
        val overriddenAccountName: String?,
        val analyticsFromValue: AnalyticsFromValue
    )

    /**
     * The steps run in order because reporting and token storage both need the uid of the account
     * that addAccount returns.
     */
    override suspend fun run(params: Params): Result<MasterAccount> = runCatching {
        val account = accountsSaver.addAccount(
            ModernAccount.create(
                environment = params.environment,
                masterToken = params.result.masterToken,
                userInfo = params.result.userInfo,
                overriddenAccountName = params.overriddenAccountName
            ),
            params.analyticsFromValue
        )

        tokenActionReporter.reportAnalyticsSource(account.uid.value.toString(), params.analyticsFromValue)

        /**
         * A null client token skips the save and is not treated as an error.
         */
        params.result.clientToken?.let {
            databaseHelper.saveClientToken(account.uid, it)
        }

        account
    }
}
