/*
 * Declares what an adapter must supply for a TLS socket: support, compatibility, protocol
 * selection and configuration.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface TlsSocketAdapter {
    fun isSupported(): Boolean

    fun isCompatible(sslSocket: SSLSocket): Boolean

    fun selectProtocol(sslSocket: SSLSocket): String?

    fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
