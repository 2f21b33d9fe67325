package unnamed

/**
 * The code's servers are named `*.example`. A setting (the system property named like the host,
 * e.g. `static.example=http://localhost:8080`) points such a host at a server of this machine.
 */
object ExampleHosts {
    @JvmStatic
    fun resolve(url: String): String {
        val match = Regex("^https?://([^/:]+\\.example)(:\\d+)?").find(url) ?: return url
        val base = System.getProperty(match.groupValues[1]) ?: return url
        return base.trimEnd('/') + url.substring(match.range.last + 1)
    }
}
