/*
 * Maps a preferences name to its datastore file by appending the preferences_pb extension.
 */
package unnamed

import android.content.Context
import java.io.File

fun Context.getPreferencesFile(name: String): File = datastoreFile("$name.preferences_pb")
