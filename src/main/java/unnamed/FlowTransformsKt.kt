/*
 * Both operators return a cold Flow that collects upstream through a wrapping collector only when
 * collected, restarting upstream on every collection.
 */
package unnamed

fun <T : Any> Flow<T?>.filterNotNull(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@filterNotNull.collect(FilterNotNullCollector(collector))
    }
}

fun <T> Flow<T>.onEach(action: suspend (value: T) -> Unit): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@onEach.collect(OnEachCollector(collector, action))
    }
}
