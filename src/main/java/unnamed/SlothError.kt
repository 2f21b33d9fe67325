/*
 * Wraps an error code string and matches wrong-way codes regardless of case; parse splits a comma
 * list into trimmed codes, so "a, b" gives a and b.
 */
package unnamed

data class SlothError(val value: String) {
    fun isWrongWay(): Boolean {
        return value.lowercase() in WRONG_WAY_CODES
    }

    val isConnectionLost: Boolean
        get() = value == "lost_connection"

    companion object {
        private val WRONG_WAY_CODES: Set<String> = setOf("2fa.ya_team_wrong_way")
        fun parse(value: String): List<SlothError> {
            return value.split(",").map {
                SlothError(it.trim())
            }
        }
    }
}
