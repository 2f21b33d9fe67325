/*
 * Keeps one value of type T both in memory and in a file, and converts it to and from bytes with
 * the given ResponseConverter. writeToFile replaces the in-memory entry, then writes a 24-byte
 * header followed by the converted bytes. loadFromFile fills the entry from that file, but only
 * when no entry is held yet. Every header read and write goes through one ByteBuffer shared by all
 * instances and locked on itself. isOutdated compares an entry's age with its ttl.
 */
package unnamed

import unnamed.Cache.CacheEntry
import java.io.Closeable
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.abs

/**
 * Кэш, который хранит значения [[T]] в файле.
 */
class FileCache<T : Any> constructor(
    private val storeFile: File,
    private val adapter: ResponseConverter<T>
) : Cache<T> {

    @Volatile
    private var cached: CacheEntry<T>? = null

    /**
     * Writes only when the file exists or can be created and is writable; otherwise nothing
     * happens and the in-memory entry stays as it was.
     */
    override fun store(data: T, version: Int, ttlMs: Long) {
        if (storeFile.exists() || ensureFile(storeFile)) {
            if (storeFile.canWrite()) writeToFile(storeFile, data, version, ttlMs)
        }
    }

    override fun getEntry(): CacheEntry<T>? {
        return when {
            isExpired() -> {
                cached
            }

            else -> null
        }
    }

    override fun isReady(): Boolean {
        return cached?.ttlMs != null && cached!!.ttlMs < 24L * 3600L * 1000L
    }

    /**
     * Returns true once an entry is held; otherwise it tries to load one from the file, and false
     * means no readable entry was found.
     */
    override fun isExpired(): Boolean {
        return cached != null || loadFromFile(storeFile)
    }

    override fun isEmpty(): Boolean {
        return !(isExpired() && cached?.let { !isOutdated(it) } == true)
    }

    /**
     * @return True, если файл уже есть или его удалось создать, иначе false.
     */
    fun ensureFile(file: File): Boolean {
        if (file.exists()) return true
        val parent = file.parentFile
        // A path with no parent directory cannot be prepared here, so the result is false.
        if (parent == null) return false
        val dirReady = (parent.exists() && parent.isDirectory) || parent.mkdirs()
        // Any exception thrown by createNewFile gives false instead of propagating.
        return if (dirReady) runCatching { file.createNewFile() }.isSuccess else false
    }

    fun isOutdated(data: CacheEntry<*>): Boolean {
        // Age is an absolute difference, so a clock set back also counts. For example, an entry
        // stored at 1000 with ttl 60000, checked at 62000, gives 61000 > 60000, so it is outdated.
        when {
            // A ttl of -1 marks an entry that never goes stale.
            data.ttlMs == -1L -> return false
            else -> return abs(System.currentTimeMillis() - data.storeTime) > data.ttlMs
        }
    }

    fun loadFromFile(file: File): Boolean {
        // An entry already in memory wins over the file, so a successful load happens at most
        // once.
        if (cached != null) return true
        if (!storeFile.exists()) return false
        if (!storeFile.canRead()) return false
        // The header buffer is shared by all instances, so its use is serialised: the config is
        // stored from the download thread while the screen's thread reads or stores the default.
        // clear resets its position before the header fields are read.
        var storeTime = 0L
        var version = 0
        var ttlMs = 0L
        var bytes: ByteArray? = null
        synchronized(buffer) {
        buffer.clear()
        useStream(file.inputStream()) { input ->
            if (input.available() < buffer.array().size) return@useStream
            // The whole header is read into the buffer's backing array, which leaves the buffer's
            // position unchanged, so the getters below read from offset 0.
            input.read(buffer.array())
            // A marker other than 1 leaves bytes null, and the method then returns false.
            if (buffer.int != 1) return@useStream
            storeTime = buffer.long
            version = buffer.int
            ttlMs = buffer.long
            // Whatever remains after the header is the payload.
            bytes = ByteArray(input.available())
            input.read(bytes!!)
        }
        }
        // A stream error, a file shorter than the header, or a wrong marker ends here with false;
        // a payload the adapter rejects ends on the next line.
        val arr = bytes ?: return false
        val value = decode(arr) ?: return false
        synchronized(buffer) {
            // This is checked again under the lock, so an entry set meanwhile by writeToFile is
            // not replaced by the older file contents.
            if (cached == null) cached = CacheEntry(value, storeTime, version, ttlMs)
        }
        return true
    }

    fun writeToFile(file: File, data: T, version: Int, ttlMs: Long) {
        // storeTime is the current clock time, which isOutdated later measures from.
        val entry = CacheEntry(data, System.currentTimeMillis(), version, ttlMs)
        synchronized(buffer) {
        buffer.clear()
        buffer.putInt(1)    // версия
        buffer.putLong(entry.storeTime)
        buffer.putInt(entry.version)
        buffer.putLong(entry.ttlMs)
        // The in-memory entry is replaced before the file is written, and it stays even if the
        // write fails, because useStream swallows the error.
        cached = entry
        useStream(file.outputStream()) { output ->
            output.write(buffer.array())
            output.write(adapter.toByteArray(data))
        }
        }
    }

    /**
     * Any exception from the adapter gives null, which loadFromFile treats as no entry.
     */
    fun decode(bytes: ByteArray): T? {
        return try {
            adapter.fromByteArray(bytes)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Runs action and always closes the stream; if action throws, the result is null and nothing
     * is rethrown, otherwise the result is Unit.
     */
    fun <S: Closeable> useStream(stream: S, action: (S) -> Unit): Unit? {
        return try {
            action(stream)
        }
        catch (e: Exception) {
            null
        }
        finally {
            stream.close()
        }
    }

    companion object {
        // заголовок файла: маркер (4), время записи (8), версия (4), ttl (8)
        private val buffer by lazy { ByteBuffer.allocate(24) }
    }
}
