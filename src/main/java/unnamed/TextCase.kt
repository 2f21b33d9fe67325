package unnamed

import java.util.Locale

fun capitalize(char: Char): String {
    val s = char.toString().uppercase(Locale.ROOT)
    // A single-char result uses title case rather than the uppercase string, since some characters
    // title-case differently.
    return if (s.length > 1) {
        // the character uppercases to more than one char: keep the first one and lowercase the rest,
        // except for '\u0149', which is returned fully uppercased
        if (char == '\u0149') s else s[0] + s.substring(1).lowercase(Locale.ROOT)
    } else Character.toTitleCase(char).toString()
}
