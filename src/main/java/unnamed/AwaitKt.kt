/*
 * Suspending helpers that wait on groups of deferred values and jobs.
 */
package unnamed

suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> {
    if (isEmpty()) return emptyList()

    return v50(toTypedArray()).c()
}

suspend fun Array<Job>.joinAll() {
    forEach { it.join() }
}
