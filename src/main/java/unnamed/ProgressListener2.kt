/*
 * Progress callbacks with empty defaults, so implementers override only what they need.
 */
package unnamed

interface ProgressListener2 {

    fun start() {}

    fun onProgress(progress: Float) {}

    fun onComplete() {}
}
