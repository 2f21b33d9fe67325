/*
 * Maps a true or false flag to its "yes" or "no" tag.
 */
package app.clickupload

internal enum class YesNoFlag(val tag: String) {
    TRUE("yes"),
    FALSE("no")
}
