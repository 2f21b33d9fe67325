/*
 * Asks a remote status request whether an account upgrade is required and turns the answer into a
 * RequirementState. run gathers the token, environment, client id and creation time for the uid,
 * reports the raw result, maps it, and on success writes the state into the account's stash.
 */
package unnamed

class GetUpgradeStatusUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val completeStatusRequest: CompleteStatusRequest,
    private val contextUtils: ContextUtils,
    private val stashUpdater: StashUpdater,
    private val reporter: PassportUpgradeReporter
) : UseCase<GetUpgradeStatusUseCase.Params, Result<RequirementState>>(coroutineDispatchers.io()) {

    data class Params(
        val uid: Uid,
        val source: ReloadMode
    )

    /**
     * Checks run in this order and the first match wins; a status matching none counts as
     * NOT_NEEDED.
     */
    private fun CompleteStatusRequest.Status.toUpgradeStatus(): RequirementState = when {
        isRequired() -> RequirementState.REQUIRED
        isNeeded() -> RequirementState.NEEDED
        isNotNeeded() -> RequirementState.NOT_NEEDED
        isSkipped() -> RequirementState.SKIPPED
        else -> RequirementState.NOT_NEEDED
    }

    private fun getMasterAccount(uid: Uid): MasterAccount? {
        return accountsRetriever.retrieveAccounts().findAccount(uid)
    }

    private fun getMasterToken(uid: Uid): MasterToken {
        // A missing account still yields a request, with an empty token.
        return getMasterAccount(uid)?.masterToken ?: MasterToken(null)
    }

    override suspend fun run(params: Params): Result<RequirementState> {
        val environment: Environment = params.uid.environment
        val masterToken: MasterToken = getMasterToken(params.uid)
        val clientId: String = contextUtils.getClientId()
        val createdAt = getMasterAccount(params.uid)?.createdAt
            ?: TimestampHolder.defaultValue()
        val result: Result<CompleteStatusRequest.Status> = completeStatusRequest.execute(
            CompleteStatusRequest.Params(
                masterToken, environment, clientId, createdAt, null
            )
        )
        // The reporter sees the request's own result, before mapping, so failures are reported
        // too.
        reporter.reportResult(params.uid, params.source, result)
        // mapCatching turns an exception from mapping into a failure; the stash is updated only on
        // success and only if the account is still found.
        return result
            .mapCatching { status: CompleteStatusRequest.Status ->
                status.toUpgradeStatus()
            }
            .onSuccess { status: RequirementState ->
                getMasterAccount(params.uid)
                    ?.let { account: MasterAccount ->
                        stashUpdater.updateStash(account, status)
                    }
            }
    }
}
