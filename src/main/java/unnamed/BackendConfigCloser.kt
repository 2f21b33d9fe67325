/*
 * Wraps an optional Disposable as a function; invoking it or calling close cancels it, and a null
 * disposable makes both do nothing.
 */
package unnamed

internal class BackendConfigCloser(private val disposable: Disposable?) : () -> Unit {
    fun close() {
        disposable?.cancel()
    }

    override fun invoke() {
        close()
    }
}
