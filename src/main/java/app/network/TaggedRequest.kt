/*
 * Sends an upload with the thread stats tag set to a fixed value, then puts the previous tag back
 * even if the send throws. A network failure carried in the response body is turned into an
 * UploadResult error.
 */
package app.network

import app.clickupload.ThreadStatsTagDelegate
import app.clickupload.UploadRequest
import app.clickupload.UploadResult

/**
 * An [UploadRequest] that sets the thread stats tag to [THREAD_STATS_TAG] while it is sent
 * and restores the previous tag afterwards
 */
internal class TaggedRequest(
    url: String,
    payload: String,
    network: Network,
    private val threadStatsTagDelegate: ThreadStatsTagDelegate?
) : UploadRequest(url, payload, network) {

    override fun send(): UploadResult {
        val delegate = threadStatsTagDelegate ?: return super.send()
        // Starting equal to the fixed tag means that if currentTag() throws, the finally block
        // sees no change and restores nothing.
        var oldTag = THREAD_STATS_TAG
        try {
            oldTag = delegate.currentTag()
            if (THREAD_STATS_TAG != oldTag) {
                delegate.setTag(THREAD_STATS_TAG)
            }
            return super.send()
        } finally {
            if (THREAD_STATS_TAG != oldTag) {
                delegate.setTag(oldTag)
            }
        }
    }

    override fun parseResponse(response: NetworkResponse): UploadResult {
        // A Throwable body becomes code -1 with an error type, for example an SSLException gives
        // TLS_ERROR.
        return when (val body = response.body) {
            is Throwable -> body.toConnectivityError()
            else -> super.parseResponse(response)
        }
    }

    private companion object {
        const val THREAD_STATS_TAG = 1
    }
}
