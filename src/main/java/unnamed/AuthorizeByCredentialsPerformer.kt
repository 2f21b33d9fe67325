package unnamed

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

/**
 * Signs in with a login and password (LoginController.authorizeByUserCredentials); a failure is
 * handed back as the error the API gives for it (ErrorMapper2).
 */
internal class AuthorizeByCredentialsPerformer(
    private val loginController: LoginController,
    private val performerErrorMapper: ErrorMapper2,
) : MethodPerformer2<AccountInfo, ApiMethod2.AuthorizeByUserCredentialsMethod> {

    override fun performMethod(method: ApiMethod2.AuthorizeByUserCredentialsMethod): Result<AccountInfo> = runBlocking {
        loginController.authorizeByUserCredentials(method.credentials, AnalyticsFromValue.AUTH)
            .map { it.accountInfo }
            .recoverCatching { throw performerErrorMapper.mapThrowable(it) }
    }
}
