package unnamed

/**
 * Where a value came from (ValueHolder4.source).
 */
interface ValueSource
