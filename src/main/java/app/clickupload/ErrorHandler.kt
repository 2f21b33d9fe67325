/*
 * Callback receiving a message and the throwable behind an upload failure.
 */
package app.clickupload

fun interface ErrorHandler {
    fun onError(message: String, error: Throwable)
}
