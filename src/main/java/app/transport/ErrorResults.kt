package app.transport

import app.clickupload.UploadResult
import app.network.toConnectivityError

/** The result of an upload that failed before it got a response. */
internal object ErrorResults {
    fun fromThrowable(error: Throwable): UploadResult = error.toConnectivityError()
}
