package unnamed

/** The application ids of an account's badges, as a quoted list ("[\"a\", \"b\"]"). */
internal class BadgesListAttribute(ids: List<String>) : Attribute {
    override val name: String = "badges"
    override val value: String = HashUtils2.formatStringList(ids)
}
