/*
 * Turns an event map into a path-style query string after checking every key and value against an
 * allowed-character pattern.
 */
package unnamed

object ClickDaemonEvent {

    private val pattern = Regex("^(?:[0-9A-Za-z_=,;.\\-+]|%[0-9A-Fa-f]{2})*$")

    /*
     * allowed characters - _a-zA-Z0-9=,;.-+ and escaped %XX
     *
     * (?:
     *      [0-9A-Za-z_=,;.\-+]  -- alphanumeric characters and special characters _=,;.-+
     *      |
     *      %[0-9A-Fa-f]{2}      -- escaped characters %XX
     * )*
     */

    @JvmStatic
    fun toQueryString(event: Map<String, String>): String =
        buildString {
            for ((key, value) in event) {
                Validator.check("Invalid Click Daemon event key $key", isValid(key))
                Validator.check("Invalid Click Daemon event value $value", isValid(value))
                append("/").append(key).append("=").append(value)
            }

            append("/*")
        }

    /**
     * Empty text matches, because the pattern allows zero repetitions.
     */
    fun isValid(text: String): Boolean {
        return text.matches(pattern)
    }
}
