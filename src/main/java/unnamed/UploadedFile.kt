package unnamed

/**
 * A file an outgoing message carries once the backend has it: [key] names where it came from (the
 * device file's uri), [info] what the message says of it.
 */
open class UploadedFile(val key: String, val info: Info) {
    /** The file on the backend: its id, name and size; cacheable when the device has its bytes. */
    class Info(val fileId: String, val name: String?, val size: Long, val isCacheable: Boolean)
}
