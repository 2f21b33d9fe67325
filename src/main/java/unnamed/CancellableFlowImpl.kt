/*
 * Flow that wraps the downstream collector in CollectorWrapper, so each value is checked for
 * cancellation before it is emitted.
 */
package unnamed

internal class CancellableFlowImpl<T>(
    private val upstream: Flow<T>
) : v71<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(CollectorWrapper(collector))
    }
}
