/*
 * Streams a bundled asset into a file, and decides whether an asset path is a directory by whether
 * listing it yields entries.
 */
package unnamed

import android.content.res.AssetManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Throws(IOException::class)
fun copyAssetFile(assetManager: AssetManager, sourcePath: String, dest: File) {
    var input: InputStream? = null
    var output: OutputStream? = null
    try {
        input = assetManager.open(sourcePath)
        output = FileOutputStream(dest)
        input.copyTo(output)
    } finally {
        input?.close()
        output?.flush()
        output?.close()
    }
}
fun AssetManager.isDirectory(path: String): Boolean {
    return try {
        val files = this.list(path)
        // An empty directory, a plain file and any listing error all count as not a directory.
        files != null && files.isNotEmpty()
    } catch (e: Throwable) {
        false
    }
}
