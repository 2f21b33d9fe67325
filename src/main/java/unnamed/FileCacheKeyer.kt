/*
 * Builds a file's cache key from its path, optionally followed by its last-modified time, so an
 * edited file gets a new key.
 */
package unnamed

import java.io.File

internal class FileCacheKeyer(
    private val addLastModifiedToFileCacheKey: Boolean
) : Keyer<File> {
    override fun getKey(data: File, options: EncodeOptions): String {
        return if (addLastModifiedToFileCacheKey) {
            data.path + ":" + data.lastModified()
        } else {
            data.path
        }
    }
}
