/*
 * An attribute named "uid_" plus the uid, whose value is the badges list formatted by HashUtils2.
 */
package unnamed

class UidParameter(uid: String, badges: List<String>) : Attribute {
    override val name = "uid_$uid"
    override val value = HashUtils2.formatStringList(badges)
}
