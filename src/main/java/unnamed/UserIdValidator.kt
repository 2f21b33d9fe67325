package unnamed

/** Tells whether a string can be a messenger user's id (guid): not blank, no spaces, no chat id's slash. */
object UserIdValidator {
    fun isValid(userId: String?): Boolean =
        !userId.isNullOrBlank() && userId.none { it.isWhitespace() || it == '/' }
}
