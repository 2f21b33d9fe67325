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

/**
 * The result code the delete-forever screen finishes with: RESULT_OK for a deleted account,
 * RESULT_CANCELED when it was left, 666 when broken off and 13 for a failure (the codes the web
 * screens use for Aborted and Failure); no extras.
 */
internal fun DeleteResult.toActivityResult(): ActivityResultData = when (this) {
    DeleteResult.Success -> ActivityResultData(-1)
    DeleteResult.Cancelled -> ActivityResultData(0)
    DeleteResult.Aborted -> ActivityResultData(666)
    is DeleteResult.FailedWithException -> ActivityResultData(13)
}
