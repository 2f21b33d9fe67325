/*
 * Picks the no-backup files directory on API 21 and newer, and falls back to the ordinary files
 * directory on older devices.
 */
package unnamed

import android.content.Context
import android.os.Build
import java.io.File

object StorageDirs {

    fun getFilesDirOrNoBackup(context: Context): File =
        (if (isNoBackupSupported()) context.noBackupFilesDir else context.filesDir)

    private fun isNoBackupSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
