/*
 * Sends one payload to a URL over the given network and wraps the returned status code in an
 * UploadResult; both steps are open for subclasses to override.
 */
package app.clickupload

import app.network.Network
import app.network.NetworkResponse
import java.io.IOException

internal open class UploadRequest(url: String, payload: String, network: Network) {

    private val endpointUrl: String = url
    private val payload: String = payload
    private val network: Network = network

    @Throws(IOException::class)
    open fun send(): UploadResult {
        val response = network.send(endpointUrl, payload)
        return parseResponse(response)
    }

    open fun parseResponse(response: NetworkResponse): UploadResult {
        return UploadResult(response.statusCode)
    }
}
