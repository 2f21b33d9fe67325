package unnamed

import com.yandex.passport.api.exception.AuthorizationPendingException
import com.yandex.passport.api.exception.InvalidTokenException
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

internal class AuthorizeByDeviceCodePerformer(
    private val authorizeByDeviceCodeUseCase: AuthorizeByDeviceCodeUseCase,
    private val perfromerErrorMapper: ErrorMapper2
) : MethodPerformer2<AccountInfo, ApiMethod2.AuthorizeByDeviceCodeMethod> {

    /**
     * runBlocking holds the calling thread until the use case returns, so this must not run on a
     * thread that cannot block.
     */
    override fun performMethod(method: ApiMethod2.AuthorizeByDeviceCodeMethod): Result<AccountInfo> = runBlocking {
        val deviceCode = method.deviceCode
        val environment = method.environment
        authorizeByDeviceCodeUseCase.execute(AuthorizeByDeviceCodeUseCase.Params(deviceCode, environment))
            .map { it.accountInfo }
            // Any failure is replaced by the error the mapper builds for it
            .recoverCatching { e ->
                // A code nobody has accepted yet is pending; any other error of the backend stays unknown.
                val error = if (e.message == "authorization_pending") AuthorizationPendingException() else UnknownException(e)
                // Throwing here makes the mapped error the Result's failure. A device code the backend
                // does not know (invalid grant) is an invalid token, not a missing account.
                throw perfromerErrorMapper.mapThrowable(e, backendErrorException = error, invalidTokenException = InvalidTokenException())
            }
    }
}
