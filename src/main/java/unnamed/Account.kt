/*
 * Holds one account's login, numeric uid and optional profile fields, and converts them into a
 * string-keyed map.
 */
package unnamed

data class Account(
        val login: String,
        val uid: Long,
        val firstName: String?,
        val lastName: String?,
        val displayName: String?,
        val avatarUrl: String?,
        val defaultEmail: String?
) {
    /**
     * Keys match the property names, and null optional fields stay in the map as null values
     * instead of being left out.
     */
    fun toMap(): Map<String, Any?> {
        return hashMapOf(
                "login" to login,
                "uid" to uid,
                "firstName" to firstName,
                "lastName" to lastName,
                "displayName" to displayName,
                "avatarUrl" to avatarUrl,
                "defaultEmail" to defaultEmail)
    }
}
