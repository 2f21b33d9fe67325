/*
 * A typed exception that reports an unrecognised theme string, tagged UndefinedTheme.
 */
package unnamed

class UndefinedThemeException(
    theme: String,
) : TypedException("Undefined theme \"$theme\"", ExceptionType.UndefinedTheme)
