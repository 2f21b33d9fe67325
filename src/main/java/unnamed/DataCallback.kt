package unnamed

/**
 * Callback interface for receiving data.
 * @param T The type of data delivered to the callback
 */
interface DataCallback<in T> {
    /**
     * Receives the data.
     * @param data The delivered data
     */
    fun onData(data: T)
}
