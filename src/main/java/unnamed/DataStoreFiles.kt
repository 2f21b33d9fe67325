/*
 * Places a named file inside the datastore folder under the application files directory.
 */
package unnamed

import android.content.Context
import java.io.File

fun Context.datastoreFile(fileName: String): File {
    return File(applicationContext.filesDir, "datastore/$fileName")
}
