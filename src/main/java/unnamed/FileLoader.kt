package unnamed

/** Starts and cancels the download of a message's file into the messenger's file cache. */
interface FileLoader {
    fun download(fileId: String)

    fun cancelDownload(fileId: String)
}
