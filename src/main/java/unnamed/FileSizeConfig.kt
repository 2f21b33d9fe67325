package unnamed

import android.content.Context

/** The icons of files by their extension, as the timeline shows a file it has no picture of. */
class FileSizeConfig {
    fun iconFor(extension: String?): Int? = when (extension?.lowercase()) {
        null, "" -> null
        "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic" -> android.R.drawable.ic_menu_gallery
        "mp3", "ogg", "opus", "wav", "m4a", "aac" -> android.R.drawable.ic_lock_silent_mode_off
        "mp4", "mov", "avi", "mkv", "webm" -> android.R.drawable.ic_media_play
        else -> null
    }

    /** Writes a size in bytes as the timeline shows it. */
    fun interface SizeFormat {
        fun format(context: Context, bytes: Long): String
    }

    /** The timeline's own forms. */
    object Defaults {
        /** Short sizes in the device's locale (e.g. "1.2 MB"). */
        @JvmStatic
        fun sizeFormat(): SizeFormat = SizeFormat { context, bytes -> android.text.format.Formatter.formatShortFileSize(context, bytes) }
    }

    companion object {
        @JvmStatic
        fun defaultIcon(): Int = android.R.drawable.ic_menu_save
    }
}
