package unnamed

import android.os.Environment
import java.io.File

/** Where the messenger puts the files the user keeps. */
object FileDirectories {
    /**
     * The device's Downloads folder (made when missing), in the shared storage root the file
     * provider's external path names: saved message files go there.
     */
    fun downloadFolder(): File =
        File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
}
