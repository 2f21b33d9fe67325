package unnamed

import com.yandex.passport.api.exception.AutoLoginFailedException
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

/**
 * Performs TryAutoLogin: among the stored accounts the properties' filter lets through, the one
 * [AutoLoginUseCase] signs in with (in the properties' selection mode). No account through the
 * filter, or none the use case takes, fails with [AutoLoginFailedException]; other failures go
 * through the error mapper.
 */
internal class AutoLoginPerformer(
    private val autoLoginUseCase: AutoLoginUseCase,
    private val accountsRetriever: ImmediateAccountProvider,
    private val autoLoginReporter: AutoLoginReporter,
    private val performerErrorMapper: ErrorMapper2,
) : MethodPerformer2<AccountInfo, ApiMethod2.TryAutoLoginMethod> {

    override fun performMethod(method: ApiMethod2.TryAutoLoginMethod): Result<AccountInfo> = runBlocking {
        val properties = method.properties
        runCatching {
            val accounts = properties.filter.filter(accountsRetriever.getAccounts().masterAccounts)
            if (accounts.isEmpty()) {
                autoLoginReporter.reportAutoLoginFailed(properties.mode)
                throw AutoLoginFailedException("Accounts for auto login with provided filter not found")
            }
            val account = autoLoginUseCase(AutoLoginUseCase.Params(properties.mode, accounts)).getOrThrow()
                ?: throw AutoLoginFailedException("Failed perform autologin: autologin in founded accounts is disabled or can't get token")
            account.accountInfo
        }.recoverCatching {
            throw performerErrorMapper.mapThrowable(it)
        }
    }
}
