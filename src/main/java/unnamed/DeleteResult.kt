package unnamed

/**
 * The outcome of the delete-forever screen: the account deleted, the deletion left (cancelled) or
 * broken off (aborted), or failed with an error.
 */
internal sealed interface DeleteResult {
    object Success : DeleteResult
    object Cancelled : DeleteResult
    object Aborted : DeleteResult
    data class FailedWithException(val throwable: Throwable) : DeleteResult
}
