/*
 * Callback that reports either completion or an error carrying a RuntimeException.
 */
package unnamed

interface Callback2 {
    fun onComplete()
    fun onError(e: RuntimeException)
}
