package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

/**
 * Performs AcceptDeviceAuthorization: the signed-in account accepts the user code another device
 * shows. The backend takes the code on the account's master token (submit), then confirms it
 * (commit), for the application's client of the account's environment, in the language of the
 * sign-in screens. An unknown uid or a failed step fails the method, with the error the mapper
 * gives for it.
 */
internal class AcceptDeviceAuthorizationPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
    private val uiLanguageProvider: LanguageProvider,
    private val deviceAuthorizationSubmitRequest: DeviceAuthorizationSubmitRequest,
    private val deviceAuthorizationCommitRequest: DeviceAuthorizationCommitRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val performerErrorMapper: ErrorMapper2,
) : MethodPerformer2<Unit, ApiMethod2.AcceptDeviceAuthorizationMethod> {

    override fun performMethod(method: ApiMethod2.AcceptDeviceAuthorizationMethod): Result<Unit> = runCatching<Unit> {
        val account = accountsRetriever.getAccounts().findByUid(method.uid) ?: throw AccountNotFoundException(method.uid)
        val environment = account.uid.environment
        val clientId = masterCredentialsProvider.get(environment).clientId
        val masterToken = account.masterToken.requireValue()
        val language = uiLanguageProvider.getUiLocale().language
        runBlocking {
            deviceAuthorizationSubmitRequest.execute(
                DeviceAuthorizationSubmitRequest.Params(environment, masterToken, method.userCode, clientId, language)
            ).getOrThrow()
            deviceAuthorizationCommitRequest.execute(
                DeviceAuthorizationCommitRequest.Params(environment, masterToken, method.userCode, clientId, language)
            ).getOrThrow()
        }
    }.recoverCatching { throw performerErrorMapper.mapThrowable(it) }
}
