package unnamed

import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

internal class AddAccountPerformer(
    private val authorizeByMasterTokenForMailishUseCase: AuthorizeByMasterTokenForMailishUseCase,
    private val perfromerErrorMapper: ErrorMapper2,
) : MethodPerformer2<AccountInfo, ApiMethod2.AddAccountMethod> {

    /**
     * This blocks the calling thread until the use case finishes. On success only the account's
     * info is kept.
     */
    override fun performMethod(method: ApiMethod2.AddAccountMethod): Result<AccountInfo> = runBlocking {
        val accountResult = authorizeByMasterTokenForMailishUseCase.execute(
            AuthorizeByMasterTokenForMailishUseCase.Params(
                method.environment,
                MasterToken.create(method.masterTokenValue),
                AnalyticsFromValue.NATIVE_MAIL_PASSWORD,
            )
        ).map { it.accountInfo }

        // The result stays a failure, carrying the mapped exception.
        accountResult.recoverCatching { throwable ->
            throw perfromerErrorMapper.mapThrowable(throwable)
        }
    }
}
