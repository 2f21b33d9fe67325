package app.clickupload

import app.log.Logs

/** Where upload failures are written: the library log. */
object UploadLogger {
    fun log(message: String, error: Throwable) {
        Logs.log(message, error)
    }
}
