/*
 * An X509TrustManager subtype that adds no members of its own.
 */
package unnamed

import javax.net.ssl.X509TrustManager

interface CertificateTrustManager : X509TrustManager
