package unnamed

/** How the upload of an outgoing message's files ended. */
sealed class UploadResult {
    /** Each file is on the backend: the uploaded ones first, then the shared ones. */
    class Success(val files: List<UploadedFile>) : UploadResult()

    /** A file could not be uploaded: the message is not sent. */
    object Failed : UploadResult()
}
