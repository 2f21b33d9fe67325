package unnamed

/**
 * Gives the value only once completed and not cancelled; otherwise null.
 */
val <T> ValueHolder<T>.completedOrNull: T?
    get() = if (isActive || isCancelled || !isCompleted()) null else value
