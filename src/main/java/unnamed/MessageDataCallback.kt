package unnamed

import com.yandex.messaging.internal.entities.MediaMessageData
import com.yandex.messaging.internal.entities.MessageData
import com.yandex.messaging.internal.entities.RemovedMessageData
import com.yandex.messaging.internal.entities.TechBaseMessage
import com.yandex.messaging.internal.entities.UnsupportedMessageData
import java.util.Date

/** What a timeline row is, handed to the method of its kind (see MessageCursor.accept). */
interface MessageDataCallback<Out> {
    fun createMedia(dataWrapper: MessageDataWrapper<MediaMessageData>, wasSpecified: Boolean): Out

    fun createData(dataWrapper: MessageDataWrapper<out MessageData>, wasSpecified: Boolean): Out

    fun createModerated(date: Date?): Out

    fun createRemoved(date: Date?, data: RemovedMessageData): Out

    fun createTechBase(date: Date?, data: TechBaseMessage, initiator: String, wasSpecified: Boolean): Out

    fun createUnsupported(date: Date?, author: String, data: UnsupportedMessageData): Out
}

/** A row read once, that replays itself to any callback later. */
class LocalMessage(private val replay: (MessageDataCallback<Any?>) -> Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <Out> accept(consumer: MessageDataCallback<Out>): Out = replay(consumer as MessageDataCallback<Any?>) as Out
}

/** Turns the cursor's current row into a value. */
fun interface MessageMapper<T> {
    fun map(cursor: MessageCursor): T
}
