package unnamed

/** Events about one account's uid (uid.*): the uid was used. */
internal object UidEvent : PathSegment(value = "uid") {
    object Used : PathSegment(UidEvent, "used")
}
