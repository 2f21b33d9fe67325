package unnamed

/**
 * The URI of a chat's or user's avatar by its avatar id, in the messenger's own scheme (as the saved
 * messages' icon is "messenger://saved_messages_icon_uri"); [ImageManager.load] reads it.
 */
object AvatarUriHelper {
    const val PREFIX = "messenger://avatar/"

    @JvmStatic
    fun buildAvatarUri(avatarId: String): String = PREFIX + avatarId

    /** The avatar id of such a URI, or null for any other. */
    @JvmStatic
    fun avatarIdOf(uri: String): String? = uri.takeIf { it.startsWith(PREFIX) }?.substring(PREFIX.length)?.takeIf { it.isNotEmpty() }
}
