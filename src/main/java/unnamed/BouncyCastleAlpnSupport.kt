/*
 * Adapts Bouncy Castle JSSE sockets to the TlsSocketAdapter contract by reading and setting ALPN
 * protocols through BCSSLSocket parameters. The companion factory lets a deferred adapter choose
 * this class only when Bouncy Castle is supported and the socket is a BCSSLSocket.
 */
package unnamed

import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

class BouncyCastleAlpnSupport : TlsSocketAdapter {
    override fun isSupported(): Boolean = BouncyCastleTlsPlatform.isSupported()

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    /**
     * A null or empty negotiated protocol is returned as null, meaning no protocol was selected.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = (sslSocket as BCSSLSocket).applicationProtocol.takeUnless { it.isNullOrEmpty() }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<AlpnProtocol>) {
        // Sockets that are not BCSSLSocket instances are left unchanged.
        if (matchesSocket(sslSocket)) {
            val params = (sslSocket as BCSSLSocket).parameters
            params.setApplicationProtocols(TlsPlatform.alpnProtocolNames(protocols).toTypedArray())
            // The edited parameters are assigned back to the socket so that the ALPN list applies
            // to it.
            sslSocket.parameters = params
        }
    }

    companion object {
        private val factory =
            object : DeferredTlsSocketAdapter.Factory {
                // Checks platform support as well as socket type, so a BCSSLSocket is not claimed
                // while Bouncy Castle is reported unsupported.
                override fun matchesSocket(sslSocket: SSLSocket): Boolean = BouncyCastleTlsPlatform.isSupported() && sslSocket is BCSSLSocket

                override fun create(sslSocket: SSLSocket): TlsSocketAdapter = BouncyCastleAlpnSupport()
            }

        val Factory: DeferredTlsSocketAdapter.Factory
            get() = BouncyCastleAlpnSupport.factory
    }
}
