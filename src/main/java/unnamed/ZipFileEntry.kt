/*
 * Metadata for one zip archive entry. Numeric fields default to -1 and lastModifiedAtMillis
 * defaults to null unless given.
 */
package unnamed

class ZipFileEntry(
    val canonicalPath: CanonicalPath,
    val isDirectory: Boolean = false,
    private val comment: String = "",
    private val crc: Long = -1,
    val compressedSize: Long = -1,
    val size: Long = -1,
    val compressionMethod: Int = -1,
    val lastModifiedAtMillis: Long? = null,
    val offset: Long = -1L
) {
    /**
     * Starts empty and is not a constructor parameter, so callers fill it after construction.
     */
    val children = mutableListOf<CanonicalPath>()
}
