package unnamed

/** The names of a chat as a notification shows them, with the storage state they were read at. */
data class NameSnapshot(
    val snapshot: StorageSnapshot,
    val displayName: String,
    val chatTitle: String,
    val avatarUri: String?,
)
