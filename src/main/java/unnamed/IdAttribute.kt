package unnamed

/** The uid of the account an event is about, as given. */
internal class IdAttribute(id: String) : Attribute {
    override val name: String = "uid"
    override val value: String = id
}
