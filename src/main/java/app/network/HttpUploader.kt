package app.network

import app.clickupload.UploadLogger
import java.net.HttpURLConnection
import java.net.URL

/**
 * A [Network] implementation that connects to an arbitrary url (hence it is given a [url] parameter).
 * It is given a [payload] that is the HTTP body of the request
 */
class HttpUploader(private val httpUrlConnectionTweaker: HttpConnectionTweaker?) : Network {
    override fun send(url: String, payload: String): NetworkResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            // The tweaker runs before configure, so configure overrides any of the same settings
            // it changes.
            httpUrlConnectionTweaker?.tweak(connection)

            configure(connection)

            // The body is written as UTF-8, Kotlin's default; writing needs doOutput set to true,
            // which configure does.
            connection.outputStream.use { os ->
                os.write(payload.toByteArray())
            }

            // Any status code, including error codes, is returned as-is; only exceptions reach the
            // catch.
            val responseCode = connection.responseCode
            NetworkResponse(responseCode)
        } catch (t: Throwable) {
            UploadLogger.log("Error while uploading to Click Daemon", t)
            NetworkResponse(body = t)
        } finally {
            // Runs after both success and failure.
            connection.disconnect()
        }
    }

    fun configure(connection: HttpURLConnection) {
        connection.setDoOutput(true)
        connection.setRequestProperty("Connection", "Keep-Alive")
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    }
}
