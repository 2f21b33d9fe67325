/*
 * Signs in with a cookie to serve the passport API method. It passes the cookie, the COOKIE_AUTH
 * analytics value and null to the use case, and keeps only the accountInfo from a success. Any
 * failure is rethrown through the error mapper.
 */
package unnamed

import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

internal class AuthorizeByCookiePerformer(
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val perfromerErrorMapper: ErrorMapper2
) : MethodPerformer2<AccountInfo, ApiMethod2.AuthorizeByCookieMethod> {

    /**
     * Blocks the calling thread until the use case finishes, because performMethod has to return its
     * Result synchronously.
     */
    override fun performMethod(method: ApiMethod2.AuthorizeByCookieMethod): Result<AccountInfo> = runBlocking {
        authByCookieUseCase.execute(
            params = AuthByCookieUseCase.AuthByCookieParams(
                method.cookie,
                AnalyticsFromValue.COOKIE_AUTH,
                null
            )
        )
            .map { it.accountInfo }
            .recoverCatching {
                // recoverCatching catches this throw, so the returned Result holds the mapped
                // error as its failure instead of propagating it.
                throw perfromerErrorMapper.mapThrowable(it)
            }
    }

}
