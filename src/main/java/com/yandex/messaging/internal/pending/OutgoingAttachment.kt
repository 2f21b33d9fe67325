package com.yandex.messaging.internal.pending

import unnamed.UploadedFile

/** A file an outgoing message carries: one of the device (to upload) or one the backend has (to share). */
sealed class OutgoingAttachment {
    abstract val fileName: String?

    /** A file of the device, by its uri. */
    class Local(val uri: String, override val fileName: String?) : OutgoingAttachment()

    /** A file the backend already has in another chat: its id there, that chat, and what it is. */
    class ExistingAttachment(
        val existingId: String,
        val originalChatId: String,
        val fileDescription: UploadedFile.Info,
    ) : OutgoingAttachment() {
        override val fileName: String? get() = fileDescription.name
    }
}
