package app.clickupload

/** Argument checks of the click events: a failed one throws with its message. */
internal object Checks {
    fun check(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }
}
