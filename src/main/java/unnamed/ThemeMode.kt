/*
 * Theme choices: light, dark, custom light, or follow the system setting.
 */
package unnamed

enum class ThemeMode {
    LIGHT,
    DARK,
    LIGHT_CUSTOM,
    FOLLOW_SYSTEM;
}
