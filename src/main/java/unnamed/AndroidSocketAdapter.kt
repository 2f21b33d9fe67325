/*
 * Adapts Android's platform TLS socket API, available from API level 29, to TlsSocketAdapter. It
 * reports whether it is supported and checks whether a socket is one the platform handles.
 * configureSocket turns on session tickets and sets the ALPN protocol names before the handshake,
 * and selectProtocol reads back the negotiated protocol afterwards.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : TlsSocketAdapter {

    override fun isSupported() = Companion.isSupported

    override fun isCompatible(sslSocket: SSLSocket) =
        SSLSockets.isSupportedSocket(sslSocket)

    @SuppressLint("NewApi") override fun selectProtocol(sslSocket: SSLSocket): String? {
        // Both null and an empty string mean no protocol was chosen, and both become null.
        val alpnResult = sslSocket.applicationProtocol
        return when (alpnResult) {
            null -> null
            "" -> null
            else -> alpnResult
        }
    }

    @SuppressLint("NewApi")
    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)

            // The parameters are read, edited and written back, because an edit takes effect only
            // once the object is set on the socket again.
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols =
                Platform.protocolNames(protocols).toTypedArray()
            sslSocket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            // A platform IllegalArgumentException reaches callers as an IOException.
            throw IOException("Android internal error", iae)
        }
    }

    companion object {

        fun buildIfSupported(): TlsSocketAdapter? {
            return if (isSupported) {
                AndroidSocketAdapter()
            } else {
                null
            }
        }

        /**
         * True only on Android at API level 29 or higher, where SSLSockets exists.
         */
        val isSupported: Boolean
            get() = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }
}
