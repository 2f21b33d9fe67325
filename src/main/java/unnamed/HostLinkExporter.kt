/*
 * Writes a HostLink as a prefixed, bar-joined string and parses such strings back, giving null for
 * anything else.
 */
package unnamed

/**
 * The link form of [Intention.HostLink]: "host_link|<host name>|<host string>".
 */
object HostLinkExporter {
    private const val PREFIX = "host_link|"

    fun export(link: Intention.HostLink): String = PREFIX + link.hostName + "|" + link.hostString

    fun parse(link: String): Intention.HostLink? {
        if (!link.startsWith(PREFIX)) return null
        val rest = link.substring(PREFIX.length)
        // The first bar splits name from string: "host_link|a|b|c" parses to name "a" and string
        // "b|c".
        val separator = rest.indexOf('|')
        if (separator < 0) return null
        return Intention.HostLink(rest.substring(0, separator), rest.substring(separator + 1))
    }
}
