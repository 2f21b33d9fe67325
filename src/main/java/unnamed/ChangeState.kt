package unnamed

/**
 * Whether the cache changed since a snapshot was read: [CacheStorage.changeState] gives it inside
 * the snapshot's transaction, and it answers once the snapshot has been handed on.
 */
fun interface ChangeState {
    fun hasChanged(): Boolean

    companion object {
        /** A state that always reports a change (before any snapshot was read). */
        @JvmStatic
        fun haveChanged(): ChangeState = ChangeState { true }
    }
}
