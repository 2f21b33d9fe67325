/*
 * Reads everything at the given URL and decodes it as UTF-8 text.
 */
package unnamed

import java.io.IOException
import java.net.URL

class UrlTextLoader(private val url: String) {

    @Throws(IOException::class)
    fun readText(): String {
        // use closes the stream even when reading throws.
        return URL(url).openStream().use {
            val buffer = it.readBytes()
            it.read(buffer)
            buffer.toString(Charsets.UTF_8)
        }
    }
}
