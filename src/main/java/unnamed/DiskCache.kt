package unnamed

import android.os.StatFs
import java.io.Closeable
import java.io.File

/**
 * A cache of entries stored on disk.
 */
public interface DiskCache {

    /**
     * Get the [Snapshot] corresponding to [key].
     */
    public abstract fun get(key: String): Snapshot?

    /**
     * Get an [Editor] to modify the entry corresponding to [key].
     */
    public abstract fun edit(key: String): Editor?

    /**
     * Return the underlying file system used to read and write cache contents.
     */
    public abstract fun getFileSystem(): bo4

    /**
     * A snapshot of the values for an entry.
     */
    public interface Snapshot : Closeable {

        /** Returns a path that contains the metadata. */
        public fun getMetadata(): w79

        /** Returns a path that contains the data. */
        public fun getData(): w79

        /**
         * Returns an [Editor] for this entry.
         */
        public fun edit(): Editor?
    }

    /**
     * An in-progress edit of an entry.
     */
    public interface Editor {

        /**
         * Returns the data path of the edited entry.
         */
        public fun getData(): w79

        /**
         * Returns the metadata path of the edited entry.
         */
        public fun getMetadata(): w79

        /**
         * Commit this edit and open a new [Snapshot] to read the values it wrote.
         */
        public fun commitAndGet(): Snapshot?

        /**
         * Abort the edit and discard the written values.
         */
        public fun abort()
    }

    /**
     * Builder class for [DiskCache] interface
     */
    public class Builder {

        public fun setDirectory(directory: w79): Builder = apply {
            this.directory = directory
        }

        public fun setDirectoryFile(directory: File): Builder = setDirectory(with(w79) { directory.d() })

        /**
         * Create the cache backed by [fixedSize], or, when [availableSpaceRatio] is positive,
         * by that fraction of the total size of the [directory]'s file system,
         * kept between [minSize] and [maxSize].
         */
        public fun build(): DiskCache {
            // Local copy, so building never changes the builder's own fixedSize.
            var fixedSize = fixedSize
            // build() throws IllegalStateException when no directory was set.
            val directory = directory ?: error("directory == null")
            // With the default ratio of 0.02 this branch runs, so fixedSize is used only when the
            // ratio is zero or negative.
            if (availableSpaceRatio > 0) {
                fixedSize = try {
                    val fileSystemRoot = directory.v()
                    // Total size in bytes of the file system holding the directory.
                    val stats = StatFs(fileSystemRoot.absolutePath)
                    val blockCount = stats.blockCountLong // file system block
                    val blockSize = stats.blockSizeLong // file system block size
                    // Example: a 64 GiB file system at 0.02 gives about 1.28 GiB, which is then
                    // clamped to maxSize, 250 MiB.
                    val stats2 = availableSpaceRatio * blockCount * blockSize
                    fixedSize = stats2.toLong()
                    // coerceIn throws if minSize exceeds maxSize, and that lands in the catch
                    // below.
                    fixedSize.coerceIn(minSize, maxSize)
                } catch (_: Exception) {
                    // Any failure, such as StatFs rejecting the path, falls back to minSize.
                    minSize
                }
            }
            return xfa(fixedSize, directory, fileSystem, ioDispatcher)
        }

        internal var directory: w79? = null
        internal var fileSystem: bo4 = bo4.b
        internal var availableSpaceRatio: Double = 0.02
        internal var minSize: Long = 10L * 1024 * 1024 // 10MB
        internal var maxSize: Long = 250L * 1024 * 1024 // 250MB
        /**
         * Ignored unless availableSpaceRatio is zero or negative.
         */
        internal var fixedSize: Long = 0L
        internal var ioDispatcher: pi2 = uk3.b()
    }
}
