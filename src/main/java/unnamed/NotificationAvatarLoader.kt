/*
 * Produces notification avatars as Bitmaps. It downloads an image by URL within a 400 ms timeout
 * and shapes it as a circle or a bordered square through AvatarCreator. When the URL is missing or
 * the download fails or times out, it falls back to a letter avatar built from the first letter of
 * a name. The own-avatar methods read the URL, name and chat title from NameReader, and user
 * avatars look up contact info in the storage database. In group chats the chat title is passed
 * where an avatar color is expected.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.yandex.messaging.internal.entities.ChatNamespaces
import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.withTimeoutOrNull

class NotificationAvatarLoader(
    context: Context,
    private val nameReader: NameReader,
    private val persistentChat: PersistentChat,
    private val appDatabase: StorageDatabase,
    private val imageManager: ImageManager,
    private val avatarCreator: AvatarCreator
) {

    /**
     * Used as both width and height of each downloaded image and of each created avatar, so all
     * avatars come out the same square size.
     */
    private val avatarSize = DimenUtils.dpToPx(48)
    /**
     * Passed only to square avatars, as their border width.
     */
    private val borderWidth = DimenUtils.dpToPx(10)

    fun createLetterAvatarCircle(name: String, avatarColor: String?): Bitmap {
        val letter = AvatarLetters.firstLetter(name)
        return avatarCreator.createCircleLetterAvatar(avatarSize, avatarColor, letter)
    }

    fun createLetterAvatarSquare(name: String, avatarColor: String?): Bitmap {
        val letter = AvatarLetters.firstLetter(name)
        return avatarCreator.createSquareLetterAvatar(avatarSize, borderWidth, avatarColor, letter)
    }

    /**
     * A null or empty URL returns null without loading. A load that takes longer than
     * AVATAR_LOADING_TIMEOUT (milliseconds) also yields null, as does a result without a bitmap.
     */
    suspend fun loadAvatar(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return withTimeoutOrNull(AVATAR_LOADING_TIMEOUT) {
            imageManager.load(url).width(avatarSize).height(avatarSize).await()?.bitmap
        }
    }

    suspend fun loadOwnCircleAvatar(): Bitmap =
        loadCircleAvatarOrPlaceholder(nameReader.getAvatarUri(), nameReader.getDisplayName(), nameReader.getChatTitle())

    suspend fun tryLoadOwnCircleAvatar(): Bitmap? =
        tryLoadCircleAvatar(nameReader.getAvatarUri())

    suspend fun loadOwnSquareAvatar() =
        loadSquareAvatar(nameReader.getAvatarUri(), nameReader.getDisplayName(), nameReader.getChatTitle())

    /**
     * Falls back to the letter circle whenever tryLoadCircleAvatar yields null.
     */
    suspend fun loadCircleAvatarOrPlaceholder(url: String?, name: String, avatarColor: String?): Bitmap {
        return tryLoadCircleAvatar(url) ?: createLetterAvatarCircle(name, avatarColor)
    }

    suspend fun loadSquareAvatar(url: String?, name: String, avatarColor: String?): Bitmap {
        return loadAvatar(url)?.run {
            avatarCreator.createSquareAvatar(this, avatarSize, borderWidth)
        } ?: createLetterAvatarSquare(name, avatarColor)
    }

    /**
     * An unknown user gives a null URL and an empty name, so the result is a letter placeholder.
     * The third argument goes in as the avatar color.
     */
    suspend fun loadUserAvatar(userId: String): Bitmap {
        val userInfo = appDatabase.getContactsStorage().getUserInfo(userId)

        val url = userInfo?.getAvatarUrl()
        val displayName = userInfo?.getDisplayName().orEmpty()
        val color = userInfo?.getAvatarColor()

        return loadCircleAvatarOrPlaceholder(url, displayName, resolveChatTitle(color))
    }

    /**
     * Duplicate ids are loaded once. A single timeout covers the whole batch, so on expiry the map
     * holds only the users finished so far.
     */
    suspend fun loadUsersAvatars(userIds: List<String>): Map<String, Bitmap> {
        return buildMap {
            withTimeoutOrNull(AVATAR_LOADING_TIMEOUT) {
                userIds.distinct().forEach {
                    this@buildMap.put(key = it, value = loadUserAvatar(it))
                }
            }
        }
    }

    /**
     * A group chat yields the chat title. Otherwise it yields the color, or an empty string when
     * the color is null.
     */
    private fun resolveChatTitle(color: String?): String? {
        return if (ChatNamespaces.isGroupChat(persistentChat.chatId)) {
            nameReader.getChatTitle()
        } else {
            color.orEmpty()
        }
    }

    private suspend fun tryLoadCircleAvatar(url: String?): Bitmap? {
        return loadAvatar(url)?.let { avatarCreator.createCircleAvatar(it, avatarSize) }
    }

    /**
     * Builds the avatar locally, with no download.
     */
    fun loadMessageAvatar(message: ChannelMessage): Bitmap {
        val displayName = message.authorName ?: ""
        val color = resolveChatTitle(message.avatarColor)
        return createLetterAvatarCircle(displayName, color)
    }

    private companion object {
        private const val AVATAR_LOADING_TIMEOUT = 400L
    }
}
