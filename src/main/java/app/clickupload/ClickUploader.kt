/*
 * Sends an event payload to the click endpoint through a request built by Requests, turning any
 * thrown error into an error result after reporting and logging it.
 */
package app.clickupload

import app.network.Network
import app.transport.ErrorResults
import app.transport.Requests

internal object ClickUploader {

    private var uploadConfig: UploadConfig? = null
    private var defaultErrorHandler: ErrorHandler? = null
    // The click daemon's address; the setting "app.clickupload.url" points it elsewhere (a local server).
    private val clickUrl: String
        get() = System.getProperty("app.clickupload.url") ?: "https://clicks.example/clck/click"
    private var httpClient: Network = Requests.defaultNetwork()

    /**
     * The default handler is read at each call; a null handler skips reporting, but logging still
     * happens, and even Errors are caught since the catch takes Throwable.
     */
    fun upload(eventPayload: String, errorHandler: ErrorHandler? = defaultErrorHandler): UploadResult {
        return try {
            val request = Requests.create(clickUrl, eventPayload, httpClient, uploadConfig)
            request.send()
        } catch (e: Throwable) {
            errorHandler?.onError("Unexpected upload exception", e)
            UploadLogger.log("Unexpected upload exception", e)
            ErrorResults.fromThrowable(e)
        }
    }
}
