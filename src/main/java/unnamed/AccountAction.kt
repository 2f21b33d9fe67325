/*
 * Holds one recorded ADD or DELETE of an account, keyed by its Uid, with an Int timestamp and a
 * Long localTimestamp. Equality and hashing cover all four fields, so two actions match only when
 * every field matches. The companion create builds an instance from raw strings and returns null
 * instead of throwing on bad input.
 */
package unnamed

class AccountAction(
    val uid: Uid,
    val timestamp: Int,
    val lastAction: ActionType,
    val localTimestamp: Long
) {

    enum class ActionType {
        ADD,
        DELETE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountAction) return false

        if (uid != other.uid) return false
        if (timestamp != other.timestamp) return false
        if (lastAction != other.lastAction) return false
        if (localTimestamp != other.localTimestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + lastAction.hashCode()
        result = 31 * result + localTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountAction(uid=$uid, timestamp=$timestamp, lastAction=$lastAction, localTimestamp=$localTimestamp)"
    }

    companion object {
        /**
         * Returns null when uidString or lastAction is null, timestamp is negative, Uid.parse
         * fails, or lastAction is not exactly an enum name; for example "add" fails because
         * valueOf is case-sensitive. localTimestamp is not checked.
         */
        fun create(uidString: String?, timestamp: Int, lastAction: String?, localTimestamp: Long): AccountAction? {
            if (uidString == null || lastAction == null || timestamp < 0) {
                return null
            }

            val uid = Uid.parse(uidString) ?: return null

            val action = try {
                ActionType.valueOf(lastAction)
            } catch (_: IllegalArgumentException) {
                return null
            }

            return AccountAction(uid, timestamp, action, localTimestamp)
        }
    }
}
