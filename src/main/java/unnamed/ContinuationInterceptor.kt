package unnamed

/**
 * Context element that wraps continuations of the coroutines running in its context.
 */
public interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * The key that defines *the* context interceptor.
     */
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Returns a wrapper continuation for the given [continuation].
     */
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Called with a continuation that was passed to [interceptContinuation] once it is no longer needed.
     */
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)

    /**
     * Matches the exact ContinuationInterceptor key by identity, or a polymorphic key whose base
     * covers this element's key and whose cast succeeds. Any other key yields null.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // polymorphic keys match this element when its own key is one of their sub-keys
        if (key is AbstractCoroutineContextKey<*, *>) {
            @Suppress("UNCHECKED_CAST")
            return if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
        }
        @Suppress("UNCHECKED_CAST")
        return if (ContinuationInterceptor === key)
            this as E
        else
            null
    }

    /**
     * Uses the same key test as get, so this element is removed only where get would return it.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            return if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        }
        return if (ContinuationInterceptor === key)
            EmptyCoroutineContext
        else
            this
    }
}
