package unnamed

/** Uploads the device files of outgoing messages into their chats on the backend. */
interface FileUploader {
    /** Starts uploading [files]; [listener] hears once how it ended. Closing the handle stops it. */
    fun upload(files: List<UploadItem>, listener: Listener): Subscription?

    interface Listener {
        fun onSuccess(result: Result.Success)

        fun onError(error: Result.Error)
    }

    sealed class Result {
        /** The uploaded files, in the order they were given. */
        class Success(val files: List<UploadedFile>) : Result()

        /** [item] was not uploaded: the backend's status, -1 for none, 0 for an unreadable file. */
        class Error(val item: UploadItem, val status: Int) : Result()
    }
}
