/*
 * Replaces the chain's request with one the client builds from the chain, then proceeds with the
 * same call; requires a RealChain.
 */
package unnamed

import java.io.IOException

internal object BridgeInterceptor : HttpInterceptor {
    @Throws(IOException::class)
    override fun intercept(chain: HttpInterceptor.Chain): Response {
        val realChain = chain as RealChain
        val client = realChain.client
        val request = client.buildRequest(realChain)
        return realChain.copy(request = request).proceed(realChain.call)
    }

}
