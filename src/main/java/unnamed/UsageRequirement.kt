/*
 * Maps network strings to usage requirement values.
 */
package unnamed

enum class UsageRequirement(private val networkValue: String) {
    NOT_USED("not_used"),
    OPTIONAL("optional"),
    REQUIRED("required");

    companion object {
        fun fromNetworkValue(networkValue: String): UsageRequirement {
            // Matching is exact and case-sensitive, so "Optional" or an unknown string yields
            // NOT_USED.
            return values().firstOrNull { it.networkValue == networkValue } ?: NOT_USED
        }
    }
}
