/*
 * Checks event keys and values against a restricted character pattern and joins them into a
 * slash-separated path.
 */
package app.clickupload

internal object ClickEventSerializer {

    // Allowed characters or percent-encoded bytes only
    private val payloadPattern = Regex("^(?:[0-9A-Za-z_=,;.\\-+]|%[0-9A-Fa-f]{2})*$")

    /**
     * The whole string must match, so an empty part passes.
     */
    fun isValidPart(text: String): Boolean {
        return payloadPattern.matches(text)
    }

    @JvmStatic
    fun buildPath(event: Map<String, String>): String {
        val builder = StringBuilder()

        for ((key, value) in event) {
            Checks.check("Invalid Click Daemon event key $key", isValidPart(key))
            Checks.check("Invalid Click Daemon event value $value", isValidPart(value))

            builder.append('/').append(key).append('=').append(value)
        }

        builder.append("/*")
        return builder.toString()
    }
}
