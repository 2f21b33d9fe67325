/*
 * Parses a yyyy-MM-dd birthday string into a Date through one shared formatter; a null receiver or
 * unparseable text gives null, the latter with a debug log.
 */
package unnamed

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
val birthdayFormat = SimpleDateFormat("yyyy-MM-dd")

fun String?.parseBirthday(): Date? {
    var date: Date? = null
    try {
        if(this != null) {
            date = birthdayFormat.parse(this)
        }
    } catch (e: ParseException) {
        if (PassportLogger.isEnabled) {
            PassportLogger.log(LogLevel.DEBUG, null, "Failed to parse birthday $this")
        }
    }
    return date
}
