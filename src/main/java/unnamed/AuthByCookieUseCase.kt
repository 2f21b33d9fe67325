package unnamed

import android.net.Uri
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import usecase.UseCase

/**
 * Signs in with a web session's cookies: the master token of the session
 * (GetMasterTokenByCookieRequest, for the host of the page the cookies come from), then its account
 * fetched and stored (FetchAndSaveMasterAccountUseCase); the stored account goes to the token action
 * reporter with the source of the sign-in.
 */
internal class AuthByCookieUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val fetchAndSaveMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByCookieRequest: GetMasterTokenByCookieRequest,
    private val tokenActionReporter: TokenActionReporter,
) : UseCase<AuthByCookieUseCase.AuthByCookieParams, ModernAccount>(coroutineDispatchers.io) {

    /** [trackId] is the sign-in track the cookies were got on, if any. */
    data class AuthByCookieParams(
        val cookie: Cookie,
        val analyticsFromValue: AnalyticsFromValue,
        val trackId: String?,
    )

    override suspend fun run(params: AuthByCookieParams): Result<ModernAccount> {
        val cookie = params.cookie
        val environment = cookie.environment
        return runCatching { checkNotNull(cookie.cookies) { "cookie has no cookies" } }
            .mapCatching { cookies ->
                getMasterTokenByCookieRequest.execute(
                    GetMasterTokenByCookieRequest.Params(
                        environment, cookies, cookie.returnUrl?.let { Uri.parse(it).host }, params.trackId
                    )
                ).getOrThrow()
            }
            .mapCatching { masterToken ->
                fetchAndSaveMasterAccountUseCase.execute(
                    FetchAndSaveMasterAccountUseCase.Params(environment, masterToken, params.analyticsFromValue)
                ).getOrThrow()
            }
            .onSuccess { tokenActionReporter.reportAnalyticsSource(it.uid.value.toString(), params.analyticsFromValue) }
    }
}
