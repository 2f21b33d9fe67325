package unnamed

/** The letter a placeholder avatar shows for a name. */
object AvatarLetters {
    /** The first letter or digit of the name, upper-cased; empty when it has none. */
    @JvmStatic
    fun firstLetter(name: String): String {
        val index = name.indexOfFirst { it.isLetterOrDigit() }
        if (index < 0) {
            return ""
        }
        val codePoint = name.codePointAt(index)
        return String(Character.toChars(codePoint)).uppercase()
    }
}
