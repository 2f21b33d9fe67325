/*
 * Listener that receives integer progress updates and a completion notification.
 */
package unnamed

interface ProgressCallback {
  fun onProgress(progress: Int)

  fun onCompleted()
}
