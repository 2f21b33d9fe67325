/*
 * Implements DiskCache on top of DiskLruCache, storing two files per entry: index 0 for metadata
 * and index 1 for data. Each key is hashed to a hex digest before lookup, so any string becomes a
 * fixed-form entry name. The Snapshot and Editor wrappers delegate to DiskLruCache and rewrap the
 * results. This keeps the flow edit, commitAndGet, then read within DiskCache types.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher

class DiskCache2(
    val maxSize: Long,
    val directory: FileHandle,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher,
) : DiskCache {
    /**
     * valueCount = 2 must match the file(0) and file(1) indices used by the wrappers below.
     */
    private val cache: DiskLruCache =
        DiskLruCache(fileSystem, directory, cleanupDispatcher, maxSize, appVersion = 1, valueCount = 2)

    @Throws(IOException::class)
    override fun edit(key: String): DiskCache.Editor? {
        // A null editor from DiskLruCache is passed through as null.
        return cache.edit(key.hash())?.let(::DiskCacheEditor)
    }

    @Throws(IOException::class)
    override fun get(key: String): DiskCache.Snapshot? {
        return cache.get(key.hash())?.let(::DiskCacheSnapshot)
    }

    /** Maps a cache key to the hex form of its hashed UTF-8 bytes. */
    fun String.hash(): String {
        return ByteSequence.encodeUtf8(this).digest().hex()
    }

    class DiskCacheSnapshot(
        private val snapshot: DiskLruCache.Snapshot
    ) : DiskCache.Snapshot {
        @Throws(IOException::class)
        override fun edit(): DiskCacheEditor? {
            return snapshot.edit()?.let(::DiskCacheEditor)
        }

        @Throws(IOException::class)
        override fun close() {
            snapshot.close()
        }

        /**
         * Data sits at index 1 and metadata at index 0. The editor uses the same indices, so a
         * written entry reads back correctly.
         */
        override val data: FileHandle
            get() = snapshot.file(1)
        override val metadata: FileHandle
            get() = snapshot.file(0)
    }

    class DiskCacheEditor(
        private val editor: DiskLruCache.Editor
    ) : DiskCache.Editor {
        @Throws(IOException::class)
        override fun abort() {
            editor.abort()
        }

        @Throws(IOException::class)
        override fun commitAndGet(): DiskCacheSnapshot? {
            return editor.commitAndGet()?.let(::DiskCacheSnapshot)
        }

        override val data: FileHandle
            @Throws(IOException::class)
            get() = editor.file(1)
        override val metadata: FileHandle
            @Throws(IOException::class)
            get() = editor.file(0)
    }

    companion object {
    }
}
