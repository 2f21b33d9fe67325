package unnamed

/** The URI under which the image manager finds a file of the messenger by its id. */
object FileUris {
    @JvmStatic
    fun createUri(fileId: String): String = AvatarUriHelper.buildAvatarUri(fileId)
}
