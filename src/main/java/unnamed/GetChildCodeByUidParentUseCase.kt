package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.CredentialsNotSpecifiedException
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.PassportProperties
import usecase.UseCase

/**
 * A one-time authorization code of a child account, asked for on the master token of its parent
 * account on this device, for the application's client of the parent's environment. An unknown
 * parent, no client for its environment or the backend's refusal fails.
 */
internal class GetChildCodeByUidParentUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val getChildCodeByUidParentRequest: GetChildCodeByUidParentRequest,
    private val properties: PassportProperties,
    private val accountsRetriever: ImmediateAccountProvider,
) : UseCase<GetChildCodeByUidParentUseCase.Params, CodeResult>(coroutineDispatchers.io) {

    data class Params(val childUid: PassportUid, val parentUid: PassportUid)

    override suspend fun run(params: Params): Result<CodeResult> {
        val parent = accountsRetriever.getAccounts().findByUid(params.parentUid)
            ?: return Result.failure(AccountNotFoundException(params.parentUid))
        val environment = parent.uid.environment
        val credentials = properties.clientCredentialsFor(environment)
            ?: return Result.failure(CredentialsNotSpecifiedException(environment))
        return getChildCodeByUidParentRequest.execute(
            GetChildCodeByUidParentRequest.Params(parent.masterToken, environment, credentials, params.childUid)
        )
    }
}
