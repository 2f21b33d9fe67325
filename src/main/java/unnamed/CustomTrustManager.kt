/*
 * Implements AppTrustManager by forwarding every check and the accepted issuer list to a delegate
 * built from the given certificates provider. Exceptions thrown by the delegate propagate to the
 * caller.
 */
package unnamed

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

internal class CustomTrustManager(customCertificatesProvider: CustomCertificatesProvider) : AppTrustManager {

    /**
     * Created once per manager, so all checks share it.
     */
    private val delegate = CustomCertificatesTrustDelegate(customCertificatesProvider)

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        delegate.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        delegate.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return delegate.getAcceptedIssuers()
    }
}
