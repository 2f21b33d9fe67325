/*
 * Two-value theme enum whose companion maps a nullable theme to background and accent colors and
 * parses a theme from its string value.
 */
package unnamed

/**
 * <p>
 * Constants for theme (dark or white or not defined).
 */
public enum class Theme(public val value: String) {

    Light("light"),

    Dark("dark");

    public companion object {

        /**
         * Null falls to the default branch.
         */
        public fun getBackgroundColor(theme: Theme?): Int = when (theme) {
            Light -> ThemeColors.lightBackground
            Dark -> ThemeColors.darkBackground
            else -> ThemeColors.defaultBackground
        }

        public fun fromString(theme: String): Theme? {
            // Empty text yields null, and any other unmatched text throws. For example, "light"
            // gives Light, while "Light" throws because matching is case-sensitive.
            if (theme.length == 0) {
                return null
            } else {
                for (t in values()) {
                    if (t.value == theme) {
                        return t
                    }
                }
                throw UndefinedThemeException(theme)
            }
        }

        public fun getAccentColor(theme: Theme?): Int = when (theme) {
            Light -> ThemeColors.lightAccent
            Dark -> ThemeColors.darkAccent
            else -> ThemeColors.defaultAccent
        }
    }
}
