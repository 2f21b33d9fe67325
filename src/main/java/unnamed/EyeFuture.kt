package unnamed

/** The result of camera work scheduled on the camera's thread: a value or the failure, once it is done. */
internal interface EyeFuture<T> {
    /** Waits for the work and gives its value, or throws its failure. */
    fun getOrThrow(): T

    /** Waits for the work and gives its value, or null when it failed. */
    fun getOrNull(): T?

    /** Waits for the work to end, throwing its failure. */
    fun await(): T = getOrThrow()

    /** Runs [action] with the failure once the work fails (at once when it has failed already); gives this future back. */
    fun onError(action: (Throwable) -> Unit): EyeFuture<T>
}

/** A future that its producer settles with [set] or [setException]; only the first settling counts. */
internal class EyeFutureImpl<T> : EyeFuture<T> {
    private val result = ResultFuture<T>()
    private val errorActions = ArrayList<(Throwable) -> Unit>()
    private var failure: Throwable? = null

    fun set(value: T) {
        result.complete(value)
    }

    fun setException(throwable: Throwable) {
        val actions = synchronized(errorActions) {
            if (!result.completeExceptionally(throwable)) return
            failure = throwable
            ArrayList(errorActions).also { errorActions.clear() }
        }
        actions.forEach { it(throwable) }
    }

    override fun getOrThrow(): T = result.getCompleted()

    override fun getOrNull(): T? = try {
        result.getCompleted()
    } catch (e: Throwable) {
        null
    }

    override fun onError(action: (Throwable) -> Unit): EyeFuture<T> {
        val failed = synchronized(errorActions) {
            failure ?: run {
                errorActions.add(action)
                null
            }
        }
        failed?.let(action)
        return this
    }
}
