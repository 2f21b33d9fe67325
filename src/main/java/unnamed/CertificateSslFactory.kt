/*
 * Builds SSL socket factories backed by a certificate trust manager. On the default path, a
 * context-based certificate provider is wrapped in a trust manager, which is passed to an SSL
 * context builder whose socket factory is returned. The kind of trust manager depends on the OS
 * level.
 */
package unnamed

import android.content.Context
import android.os.Build
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

@Suppress("unused")
internal object CertificateSslFactory {
    @JvmStatic
    fun createContextSocketFactory(context: Context): SSLSocketFactory {
        val manager = createDefaultTrustManager(context)
        return createSocketFactory(manager)
    }

    @JvmStatic
    fun createSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        val builder = SSLContextBuilder(trustManager)
        return builder.build().socketFactory
    }

    @JvmStatic
    fun createTrustManager(customCertificatesProvider: CustomCertificatesProvider): CertificatesTrustManager {
        // Android 7.0 (API 24) and newer use Api24TrustManager; older versions fall back to
        // CustomTrustManager with the same provider.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Api24TrustManager.create(customCertificatesProvider)
        } else {
            CustomTrustManager(customCertificatesProvider)
        }
    }

    @JvmStatic
    fun createDefaultTrustManager(context: Context): CertificatesTrustManager {
        val provider = ContextCertificatesProvider(context)
        return createTrustManager(provider)
    }
}
