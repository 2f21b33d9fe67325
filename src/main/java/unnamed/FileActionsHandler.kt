package unnamed

import com.yandex.messaging.internal.MessageRef

/** What a timeline row asks of its chat for a message's file: send a message that failed again, open a downloaded file. */
interface FileActionsHandler {
    fun retry(messageRef: MessageRef)

    fun openFile(fileId: String, fileName: String, mimeType: String)
}
