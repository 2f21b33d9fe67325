/*
 * Maps any throwable to a ConnectivityError whose type is always -1.
 */
package unnamed

import java.io.IOException
import javax.net.ssl.SSLException

fun Throwable.toConnectivityError(): ConnectivityError {
    // SSLException is tested first because it extends IOException; otherwise TLS failures would be
    // reported as generic.
    val connectivityErrorReason = when (this) {
        is SSLException -> ConnectivityError.Reason.TLS_ERROR
        is IOException -> ConnectivityError.Reason.GENERIC_CONNECTIVITY_ERROR
        else -> ConnectivityError.Reason.UNKNOWN
    }

    return ConnectivityError(
        type = -1,
        connectivityErrorReason = connectivityErrorReason
    )
}
