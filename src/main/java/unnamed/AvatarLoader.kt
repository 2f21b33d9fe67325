/*
 * Produces avatar bitmaps for requests. When a request has a URL, it waits for the image manager's
 * cached bitmap and passes it to the creator's circle methods, adding a border for bordered
 * sources. When there is no URL or nothing is cached, it draws an avatar from the request's style
 * instead. loadAvatarCachedBitmap tries the cached path first and falls back to drawing, so
 * callers always get a CachedBitmap.
 */
package unnamed

import android.net.Uri

/**
 * The messenger's avatars (MessengerAvatarLoader, as its callers name it): the picture of the
 * request's URL in the request's shape, or an avatar drawn from its style where there is none.
 */
class MessengerAvatarLoader(
    private val imageManagerProvider: BrickProvider<ImageManager>,
    private val avatarCreator: AvatarCreator
) {
    private val avatarSize: Int = DimenUtils.dpToPx(16)
    /**
     * The provider is queried only on first use, which only happens for requests that carry a URL.
     */
    private val imageManager by lazy { imageManagerProvider.get() }

    /**
     * Returns null when the URL is null or the cache yields nothing. The loaded bitmap's uri and
     * source are kept unchanged.
     */
    private suspend fun cachedBitmap(request: AvatarRequest): CachedBitmap? {
        val url = request.url ?: return null

        // Only the width is passed, and it is used for both sides, so a width of 48 asks for a
        // 48x48 image whatever request.height is.
        val imageRequest = buildImageRequest(url, request.width)
        val cached = imageRequest.awaitCachedBitmap() ?: return null
        return CachedBitmap(
            when (request.source) {
                is AvatarSource.Plain -> {
                    avatarCreator.createCircle(
                        cached.bitmap,
                        request.width
                    )
                }
                is AvatarSource.Bordered -> {
                    avatarCreator.createCircleWithBorder(
                        cached.bitmap,
                        request.width,
                        (request.source as AvatarSource.Bordered).borderSize
                    )
                }
            },
            cached.uri,
            cached.source
        )
    }

    suspend fun loadAvatarCachedBitmap(request: AvatarRequest): CachedBitmap {
        val cachedBitmap = cachedBitmap(request)
        // In the fallback, the uri is still parsed from the URL when one exists, and the source is
        // reported as MEMORY.
        return cachedBitmap ?: CachedBitmap(
            createAvatarBitmap(request),
            request.url?.let(Uri::parse),
            ImageManager.Source.MEMORY
        )
    }

    /**
     * Unlike the loaded path, drawn avatars use both width and height.
     */
    private fun createAvatarBitmap(request: AvatarRequest) =
        when (request.source) {
            is AvatarSource.Plain -> {
                avatarCreator.createAvatar(
                    request.width,
                    request.height,
                    Style.from(request.style)
                )
            }
            is AvatarSource.Bordered -> {
                avatarCreator.createAvatarWithBorder(
                    request.width,
                    (request.source as AvatarSource.Bordered).borderSize,
                    request.height,
                    Style.from(request.style)
                )
            }
        }

    /**
     * The avatarSize parameter shadows the field of the same name, so the field's value is not
     * used here.
     */
    private fun buildImageRequest(avatarUrl: String, avatarSize: Int): ImageRequest {
        return imageManager.load(avatarUrl)
            .width(avatarSize)
            .height(avatarSize)
    }
}
