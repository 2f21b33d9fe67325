package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import okhttp3.internal.closeQuietly
import okio.FileSystem
import okio.Path

/**
 * Creates an empty file at [path] if nothing exists there yet.
 */
@Throws(IOException::class)
fun FileSystem.deleteFile(path: Path) {
  // An existing file is left as is and never truncated.
  if (!exists(path)) {
    sink(path).closeQuietly()
  }
}

/**
 * Deletes the contents of the directory [path] recursively, or does nothing if it does not exist.
 * All entries are tried; the first failure is rethrown at the end.
 */
fun FileSystem.deleteRecursively(path: Path) {
  val entries = try {
    list(path)
  } catch (e: FileNotFoundException) {
    // A missing directory counts as already empty.
    return
  }

  var firstException: IOException? = null
  for (entry in entries) {
    try {
      // Subdirectories are emptied first so that delete is called on an empty directory.
      if (metadata(entry).isDirectory) {
        deleteRecursively(entry)
      }
      delete(entry)
    } catch (e: IOException) {
      // Later errors are dropped, but the loop still tries every remaining entry.
      if (firstException == null) firstException = e
    }
  }

  if (firstException != null) {
    throw firstException
  }
}
