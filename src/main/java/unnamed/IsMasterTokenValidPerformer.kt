package unnamed

import kotlinx.coroutines.runBlocking

internal class IsMasterTokenValidPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : MethodPerformer<Boolean, IsMasterTokenValidCall> {
    override fun performMethod(method: IsMasterTokenValidCall): Result<Boolean> {
        val uid = method.uid
        // Blocks the calling thread until the account lookup finishes.
        return runBlocking {
            val account = accountsRetriever.retrieveAccounts().findByUid(uid)

            if (account == null) {
                // Failures are thrown rather than returned as Result.failure.
                throw UnknownAccountException(uid)
            } else {
                val type = account.masterToken.value
                if (type != null) {
                    Result.success(masterTokenTombstoneManager.isTombstoned(type))
                } else {
                    // Thrown when the account exists but its master token value is null.
                    throw DefaultException(uid)
                }
            }
        }
    }
}
