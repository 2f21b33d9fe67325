package com.yandex.messaging.internal.pending

/** A file an outgoing message carries: one of the device (to upload) or one the backend has (to share). */
sealed class OutgoingAttachment {
    abstract val fileName: String?

    /** A file of the device, by its uri. */
    class Local(val uri: String, override val fileName: String?) : OutgoingAttachment()

    /** A file the backend already has, by its id. */
    class ExistingAttachment(val fileId: String, override val fileName: String?) : OutgoingAttachment()
}
