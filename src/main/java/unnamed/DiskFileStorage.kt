package unnamed

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder

/** The messenger's file cache in [directory]: each file under its key (URL-encoded as its name). */
class DiskFileStorage(private val directory: File) : FileStorage {

    private fun fileOf(key: String) = File(directory, URLEncoder.encode(key, "UTF-8"))

    override fun hasEntry(key: String): Boolean = fileOf(key).isFile

    override fun getEntry(key: String): FileStorage.Entry? {
        val file = fileOf(key)
        if (!file.isFile) return null
        return object : FileStorage.Entry {
            override fun getSize(): Long = file.length()

            override fun read(reader: (InputStream) -> Unit) = file.inputStream().use(reader)
        }
    }

    /** Written aside first, so a reader never sees half a file. */
    override fun put(key: String, stream: InputStream) {
        val file = fileOf(key)
        directory.mkdirs()
        val partial = File(directory, file.name + ".part")
        partial.outputStream().use { stream.copyTo(it) }
        if (!partial.renameTo(file)) {
            partial.delete()
            throw IOException("$key not kept")
        }
    }
}
