/*
 * Turns each DeletedAccountAuth event in the action stream into an OnResult event by deleting the
 * matching account. Every other event type is dropped from the returned flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class DeleteBlockedMiddleware(
    private val accountsRetriever: AccountsRetrieverHolder,
    private val deleteAccountUseCase: DeleteAccountUseCase
) : ActionTransformer<FlowEvent> {
    override fun transform(actions: Flow<FlowEvent>): Flow<FlowEvent> {
        return actions
            .filterIsInstance<FlowEvent.DeletedAccountAuth>()
            .map { action ->
                deleteBlocked(action)
            }
    }

    private suspend fun deleteBlocked(action: FlowEvent.DeletedAccountAuth): FlowEvent {
        // A missing account and a failed deletion both end in the same failure branch, so neither
        // escapes the flow as an exception.
        val result = runCatching {
            val account = accountsRetriever.retrieveAccounts().findAccount(action.uid)
                ?: throw AccountNotFoundException()
            deleteAccountUseCase.execute(account).getOrThrow()
        }
        // A successful delete reports Cancelled as the auth result. Any failure carries its
        // exception inside ExceptionResult.
        return result.fold(
            onSuccess = { FlowEvent.OnResult(AuthResult.Cancelled) },
            onFailure = { FlowEvent.OnResult(AuthResult.ExceptionResult(it)) }
        )
    }
}
