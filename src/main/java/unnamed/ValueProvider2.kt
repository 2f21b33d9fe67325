package unnamed

/**
 * Interface for providing a value.
 * Does not force implementor to cache value.
 */
interface ValueProvider<T> {

    /**
     * Gets cached or retrieves new value, based on implementation.
     */
    val value: T
}
