/*
 * Defines a lookup of all addresses for a hostname, with a default that asks the platform
 * resolver.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

internal interface ResolverContract {
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        @JvmField
        val systemResolver: ResolverContract = SystemDnsResolver()

        class SystemDnsResolver : ResolverContract {
            override fun lookup(hostname: String): List<InetAddress> {
                try {
                    return InetAddress.getAllByName(hostname).toList()
                } catch (e: NullPointerException) {
                    throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                        initCause(e)
                    }
                }
            }
        }
    }
}
