package example.passport

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.rules.ExternalResource

/**
 * A backend of one answer for a test of what a request sends: a local HTTP server that answers every request
 * with [reply] and keeps the last request's path, headers and body; the sign-in setting points at it for the test.
 */
class RecordingBackendRule(private val reply: String) : ExternalResource() {
    private lateinit var server: HttpServer
    @Volatile var path: String? = null
    @Volatile var headers: Map<String, List<String>> = emptyMap()
    @Volatile var body: String? = null

    override fun before() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            path = exchange.requestURI.path
            headers = exchange.requestHeaders.toMap()
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("mobileproxy.passport.example", "http://127.0.0.1:${server.address.port}")
    }

    override fun after() {
        System.clearProperty("mobileproxy.passport.example")
        server.stop(0)
    }

    /** The first value of the last request's header [name]. */
    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()
}
