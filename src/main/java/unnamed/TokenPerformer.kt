package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import kotlinx.coroutines.runBlocking

/**
 * Performs GetToken: the client token of the account for the client of the method's credentials,
 * else for the application's client of the account's environment (GetClientTokenUseCase). An
 * unknown uid fails with [AccountNotFoundException].
 */
internal class TokenPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val getClientTokenUseCase: GetClientTokenUseCase,
) : MethodPerformer2<ClientToken, ApiMethod2.GetTokenMethod> {

    override fun performMethod(method: ApiMethod2.GetTokenMethod): Result<ClientToken> = runCatching {
        val account = accountsRetriever.retrieve().findByUid(method.uid) ?: throw AccountNotFoundException(method.uid)
        runBlocking { getClientTokenUseCase.getClientToken(account, method.credentials) }.getOrThrow()
    }
}
