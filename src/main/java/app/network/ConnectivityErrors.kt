package app.network

import app.clickupload.UploadResult
import java.io.IOException
import javax.net.ssl.SSLException

/**
 * A mapper for mapping a [Throwable] to a [UploadResult] that can be returned by
 * a failed Click Daemon upload
 */
fun Throwable.toConnectivityError(): UploadResult {
    // -1 is used because no status code exists. SSLException is tested first because it extends
    // IOException.
    return UploadResult(-1, when (this) {
        is SSLException -> UploadResult.ErrorType.TLS_ERROR
        is IOException -> UploadResult.ErrorType.GENERIC_CONNECTIVITY_ERROR
        else -> UploadResult.ErrorType.UNKNOWN
    })
}
