/*
 * Fetches a client token for an account found by uid, blocking the calling thread until
 * GetClientTokenUseCase finishes. call wraps getToken in runCatching, so a missing account or a
 * failed use case reaches the caller as a failed Result.
 */
package unnamed

import kotlinx.coroutines.runBlocking

internal class GetTokenPerformer(
    private val accountsRetriever: AccountsRetrieverHolder,
    private val getClientTokenUseCase: GetClientTokenUseCase,
    private val perfromerErrorMapper: ErrorMapper2,
) : MethodCaller<ClientToken, GetTokenCall> {

    private fun getTokenByUid(uid: Uid) =
        accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw AccountNotFoundException2(uid)

    fun getToken(
        uid: Uid,
        clientCredentials: ClientCredentials?,
    ): ClientToken = runBlocking {
        if (PassportLogger.isEnabled) PassportLogger.log(LogLevel.DEBUG, null, "getToken: uid=$uid")

        val masterAccount = getTokenByUid(uid)

        val params = GetClientTokenUseCase.Params(
            account = masterAccount,
            clientCredentials = clientCredentials,
        )
        // Its Result is the block's value; a failure is mapped and thrown by getOrElse below,
        // while AccountNotFoundException2 from the lookup bypasses the mapper.
        getClientTokenUseCase.execute(params)

    }.getOrElse { throw perfromerErrorMapper(it) }

    override fun call(method: GetTokenCall): Result<ClientToken> = kotlin.runCatching {
        getToken(
            uid = method.uid,
            clientCredentials = method.clientCredentials
        )
    }

}
