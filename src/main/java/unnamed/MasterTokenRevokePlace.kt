/*
 * Names where a master token was revoked; getLogMessage puts the constant's name into the log
 * text.
 */
package unnamed

enum class MasterTokenRevokePlace {
    UNKNOWN,
    REMOVE_ACCOUNT_API,
    SSO_ACCOUNT_SYNC,
    OLD_ROUNDABOUT,
    DELETE_ACCOUNT_USE_CASE;

    fun getLogMessage(): String {
        return "Master token revoked. Place: $name."
    }
}
