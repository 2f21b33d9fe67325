/*
 * Shares existing attachments into a target chat by grouping them by their original chat, sending
 * one share request per source chat in turn, and pairing each returned new file id with the source
 * attachment's description. A request that yields no file ids adds nothing, while the other groups
 * still proceed.
 */
package unnamed

import com.yandex.messaging.internal.pending.OutgoingAttachment
import com.yandex.messaging.network.dto.ShareFileParams

class AttachmentsSharingController(
    private val apiCalls: LazyProvider<MessengerApi>
) {
    suspend fun shareAttachments(
        chatId: String,
        attachments: List<OutgoingAttachment.ExistingAttachment>
    ): List<SharedFileDescription> {
        // Keyed by existing id; if two attachments share an id, the later one wins.
        val attachmentsMap = attachments.associateBy { it.existingId }
        val requests = attachments
            .groupBy { it.originalChatId }
            .map {
                ShareFileParams(
                    it.value.map { fileDescription -> fileDescription.existingId }.toTypedArray(),
                    it.key,
                    chatId
                )
            }

        return requests.flatMap { shareFileParams ->
            shareFiles(shareFileParams, attachmentsMap)
        }
    }

    private suspend fun shareFiles(
        request: ShareFileParams,
        originalFiles: Map<String, OutgoingAttachment.ExistingAttachment>
    ): List<SharedFileDescription> {
        val requestResult = apiCalls.get().shareFiles(request).getOrNull()
        val fileIds = requestResult?.fileIds

        return if (fileIds != null) {
            // The new id at each index is matched to request.fileIds at that index, and
            // requireNotNull throws if that id has no attachment.
            fileIds.mapIndexed { index, shareFileId ->
                SharedFileDescription(
                    fileDescription = requireNotNull(originalFiles[request.fileIds[index]]).fileDescription,
                    newFileId = shareFileId
                )
            }
        } else {
            emptyList()
        }
    }
}
