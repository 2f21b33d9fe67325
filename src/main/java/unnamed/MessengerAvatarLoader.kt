package unnamed

/**
 * Avatars of the messenger's screens (PollInfoAdapter's voters): the picture of the request's URL cut
 * to a circle of its size, or, where there is none, the first letter of the name on a colour picked
 * by the request's colour key.
 */
class MessengerAvatarLoader(
    private val imageManager: ImageManager,
    private val avatarCreator: AvatarCreator,
) {
    suspend fun loadAvatarCachedBitmap(request: AvatarRequest): CachedBitmap {
        val url = request.avatarUrl
        val loaded = if (url.isNullOrEmpty()) null else imageManager.load(url).width(request.size).height(request.size).await()
        val bitmap = loaded?.let { avatarCreator.createCircleAvatar(it.bitmap, request.size) }
            ?: avatarCreator.createCircleLetterAvatar(request.size, request.colorKey, AvatarLetters.firstLetter(request.userName))
        return CachedBitmap(bitmap)
    }
}
