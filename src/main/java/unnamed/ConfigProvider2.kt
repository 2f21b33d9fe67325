/*
 * Supplies an optional config and optional per-path header maps.
 */
package unnamed

import java.util.HashMap

interface ConfigProvider2 {
    val config: Config?

    fun getHeaders(path: String?): HashMap<String?, String?>?
}
