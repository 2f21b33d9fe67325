package unnamed

/** Avatar addresses as AvatarRequest keeps them. */
object AvatarUrlUtils {
    /**
     * The address to load an avatar from: a bare avatar id (as users' and chats' data give it)
     * becomes the messenger's avatar URI (AvatarUriHelper); a URI stays as it is; none gives null.
     */
    @JvmStatic
    fun normalize(avatar: String?): String? = when {
        avatar.isNullOrBlank() -> null
        avatar.contains("://") -> avatar
        else -> AvatarUriHelper.buildAvatarUri(avatar)
    }
}
