package unnamed

import com.yandex.passport.api.exception.InvalidCookieException
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

/**
 * Performs GetCodeByCookie: a one-time authorization code of the account of a web session's
 * cookies (GetCodeByCookieRequest), for the application's client of the cookie's environment. A
 * failure reaches the caller as the error the mapper gives for it; an unknown session, as
 * InvalidCookieException.
 */
internal class GetCodeByCookiePerformer(
    private val getCodeByCookieRequest: GetCodeByCookieRequest,
    private val performerErrorMapper: ErrorMapper2,
) : MethodPerformer2<CodeResult, ApiMethod2.GetCodeByCookieMethod> {

    override fun performMethod(method: ApiMethod2.GetCodeByCookieMethod): Result<CodeResult> = runBlocking {
        val cookie = method.cookie
        getCodeByCookieRequest.execute(GetCodeByCookieRequest.Params(cookie.environment, cookie))
    }.recoverCatching {
        // A session the backend does not know is a bad cookie, not a lost account.
        throw performerErrorMapper.mapThrowable(it, invalidTokenException = InvalidCookieException())
    }
}
