package unnamed

import com.yandex.messaging.internal.entities.Metadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A chat's metadata as the storage keeps it ([read], again on each collection). The metadata of a
 * private chat is its user's: the chat's, the user's and the full metadata are the one the chat has.
 */
class MetadataSource(private val read: () -> Metadata?) {
    fun chatMetadata(): Flow<Metadata?> = flow { emit(read()) }

    fun userMetadata(): Flow<Metadata?> = chatMetadata()

    fun fullMetadata(): Flow<Metadata?> = chatMetadata()
}
