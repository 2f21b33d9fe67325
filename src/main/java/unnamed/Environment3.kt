/*
 * Lists environments, each with a fixed integer code. The companion scans the values linearly:
 * findByValue returns null for an unknown code, and fromValue throws IllegalStateException
 * instead.
 */
package unnamed

public enum class Environment3(public val value: Int) {

    PRODUCTION(1),

    TEAM_PRODUCTION(2),

    TESTING(3),

    TEAM_TESTING(4),

    RC(5);

    public companion object {
        public fun fromValue(integer: Int): Environment3 {
            return checkNotNull(findByValue(integer)) { "No environment for integer $integer" }
        }

        public fun findByValue(integer: Int): Environment3? {
            values().forEach {
                if (it.value == integer) {
                    return it
                }
            }
            return null
        }
    }
}
