package unnamed

/** The URI under which the image manager finds a sticker's picture (a file the chat backend keeps) by its id. */
object StickerUris {
    @JvmStatic
    fun createUri(stickerId: String): String = AvatarUriHelper.buildAvatarUri(stickerId)
}
