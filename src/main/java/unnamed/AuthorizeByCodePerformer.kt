package unnamed

import com.yandex.passport.api.exception.InvalidCodeException
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

internal class AuthorizeByCodePerformer(
    private val authorizeByCodeUseCase: AuthorizeByCodeUseCase,
    private val perfromerErrorMapper: ErrorMapper2
) : MethodPerformer2<AccountInfo, ApiMethod2.AuthorizeByCodeMethod> {

    /**
     * runBlocking blocks the calling thread until the suspending use case finishes.
     */
    override fun performMethod(method: ApiMethod2.AuthorizeByCodeMethod): Result<AccountInfo> = runBlocking {
        authorizeByCodeUseCase.execute(
            AuthorizeByCodeUseCase.Params(method.code)
        ).map {
            // Only the account's public form is kept from a successful result.
            it.accountInfo
        }.recoverCatching {
            // A code the backend does not take (unknown, expired or used) fails as an invalid code.
            throw perfromerErrorMapper.mapThrowable(
                throwable = it,
                invalidTokenException = InvalidCodeException(),
            )
        }
    }
}
