/*
 * findFile returns the path's File only when it names an existing regular file, never a directory;
 * otherwise null.
 */
package unnamed

import android.content.Context
import java.io.File

internal interface PathStrategyChecker {

    fun findFile(context: Context, pathStrategy: PathProvider): File? {
        val file = File(pathStrategy.path)
        return if (file.isFile) {
            file
        } else {
            null
        }
    }

    fun hasFile(context: Context, pathStrategy: PathProvider): Boolean
}
