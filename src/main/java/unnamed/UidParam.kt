package unnamed

/** The uid an event is about, as given (its string form). */
internal class UidParam(uid: String) : Attribute {
    override val name: String = "uid"
    override val value: String = uid
}
