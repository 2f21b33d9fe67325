package unnamed

import android.net.Uri

/** A file of the device to upload into a chat, for the message [sessionId] (the message's client id). */
class UploadItem(val chatId: String, val sessionId: String, val uri: Uri)
