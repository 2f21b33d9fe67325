package unnamed

import com.yandex.messaging.internal.entities.FileMessageData
import com.yandex.messaging.internal.entities.GalleryMessageData
import com.yandex.messaging.internal.entities.ImageMessageData
import com.yandex.messaging.internal.entities.MediaFileMessageData
import com.yandex.messaging.internal.entities.PollMessageData
import com.yandex.messaging.internal.entities.StickerMessageData
import com.yandex.messaging.internal.entities.PostMessageResponse
import com.yandex.messaging.internal.entities.ShortMessageInfo
import com.yandex.messaging.internal.entities.message.ClientMessage
import com.yandex.messaging.internal.entities.message.MessageRef
import com.yandex.messaging.internal.entities.message.PlainMessage

/**
 * Sends the new messages of one chat to the backend: each as a plain client message (its text, its
 * poll, its sticker, the uploaded file of a file or image message or the pictures and caption of a gallery, and the messages it replies to) on the
 * connection's [Dispatcher], until the backend answers it (or the call is cancelled).
 */
class NewMessageCallFactory(
    private val chat: PersistentChat,
    private val dispatcher: Dispatcher,
) {
    fun createCall(message: OutgoingMessage, callback: DetentionCallback): Cancellable =
        dispatcher.send(object : ApprovalCallback() {
            override fun createMessage(): ClientMessage = ClientMessage().apply {
                plain = PlainMessage().apply {
                    chatId = chat.chatId
                    val data = message.data
                    if (data is PollMessageData) {
                        poll = PlainMessage.Poll.of(data)
                    } else if (data is StickerMessageData) {
                        sticker = PlainMessage.Sticker().apply {
                            id = data.id
                            setId = data.setId
                        }
                    } else if (data is FileMessageData) {
                        file = PlainMessage.File().apply { fileInfo = uploadedFile(data, data.fileSize) }
                    } else if (data is GalleryMessageData) {
                        gallery = PlainMessage.Gallery().apply {
                            items = data.items
                            text = data.text
                        }
                    } else if (data is ImageMessageData) {
                        image = PlainMessage.Image().apply {
                            fileInfo = uploadedFile(data, 0)
                            width = data.width
                            height = data.height
                        }
                    } else {
                        text = data.text
                    }
                    // The message it replies to (or those it forwards).
                    forwardedMessageRefs = message.forwardRefs?.map { MessageRef.create(it.chatId, it.timestamp) }?.toTypedArray()
                }
            }

            private fun uploadedFile(data: MediaFileMessageData, size: Long) = PlainMessage.FileInfo().apply {
                id = data.fileId
                name = data.fileName
                this.size = size
                source = data.fileSource
            }

            override fun onResponse(response: PostMessageResponse) {
                callback.onShortMessageInfo(ShortMessageInfo().apply { timestamp = response.timestamp })
            }

            override fun handleFailure(response: PostMessageResponse) {
                callback.onDetentionReason(response.status)
            }
        })
}
