package unnamed

/** Whether an error of a load is the one a watcher waits for. */
object ErrorCodes {
    /** An HTTP error of the given code; with no code, any error. */
    @JvmStatic
    fun matches(error: ApiError, code: Int?): Boolean =
        code == null || (error is ApiError.HttpError && error.code == code)
}
