/*
 * Turns the attachments of an outgoing message into sent files. Local files go through the file
 * uploader, and existing attachments are shared to the chat. The two lists are joined with the
 * uploads first, and the cacheable ones are saved to the cache controller. The callback-based
 * uploader is adapted into a suspend call that closes the upload on cancellation.
 */
package unnamed

import android.net.Uri
import com.yandex.messaging.internal.pending.OutgoingAttachment
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AttachmentsUploader(
    private val fileUploader: BrickProvider<FileUploader>,
    private val attachmentsSharingController: AttachmentsSharingController,
    private val attachmentsCacheController: AttachmentsCacheController
) {
    suspend fun uploadAttachments(chatId: String, source: AttachmentsSource): UploadResult {
        // A source with no attachments list succeeds with nothing to send.
        val attachments = source.attachments ?: return UploadResult.Success(emptyList())
        val localFilesUpload = attachments.filterIsInstance<OutgoingAttachment.Local>().map {
            UploadItem(chatId, source.sessionId, Uri.parse(it.uri))
        }
        // Sharing runs before any local upload starts, so existing attachments are already shared
        // even if an upload then fails.
        val existingFiles = attachmentsSharingController.shareAttachments(
            chatId,
            attachments.filterIsInstance<OutgoingAttachment.ExistingAttachment>()
        )
        // A file that was not uploaded fails the whole message.
        val uploadedFiles = uploadFiles(localFilesUpload) ?: return UploadResult.Failed
        val files = uploadedFiles + existingFiles
        files.asSequence().filter { it.info.isCacheable }.forEach {
            attachmentsCacheController.save(it.key, it.info)
        }
        return UploadResult.Success(files)
    }

    /** Null when a file could not be uploaded. */
    private suspend fun uploadFiles(files: List<UploadItem>): List<UploadedFile>? {
        // No upload is started for an empty list.
        if (files.isEmpty()) return emptyList()
        return withContext(coroutineContext) {
            // The listener resumes with the file list on success or with null on error. Either one
            // ends the suspension, and null makes the caller return Failed.
            suspendCancellableCoroutine<List<UploadedFile>?> { continuation ->
                val fetch = fileUploader.get().upload(files, object : FileUploader.Listener {
                    override fun onSuccess(result: FileUploader.Result.Success) {
                        continuation.resume(result.files)
                    }

                    override fun onError(error: FileUploader.Result.Error) {
                        continuation.resume(null)
                    }
                })

                // The close is launched with NonCancellable so that the cancellation which
                // triggered it does not also stop it. A null fetch is skipped.
                continuation.invokeOnCancellation {
                    launch(NonCancellable) { fetch?.close() }
                }
            }
        }
    }
}
