package app.transport

import app.clickupload.UploadConfig
import app.clickupload.UploadRequest
import app.network.HttpUploader
import app.network.Network
import app.network.TaggedRequest

/** Makes the upload requests: over HTTP, tagged for traffic stats as the config says. */
internal object Requests {
    fun defaultNetwork(): Network = HttpUploader(null)

    fun create(url: String, payload: String, network: Network, config: UploadConfig?): UploadRequest {
        val tweaker = config?.connectionTweaker
        val sender = if (tweaker != null && network is HttpUploader) HttpUploader(tweaker) else network
        val config = config ?: UploadConfig()
        return TaggedRequest(url, payload, sender, config.threadStatsTagDelegate)
    }
}
