package unnamed

import com.yandex.messaging.internal.ServerMessageRef

/** The tracks a timeline's voice message plays: the playlist of the message [resolve] is given. */
fun interface MessageRefResolver {
    fun resolve(ref: ServerMessageRef): Playlist
}
