/*
 * Defines three duplicate policies, each carrying a fixed integer code from 0 to 2.
 */
package unnamed

enum class DuplicatePolicy(val intValue: Int) {
    NO_DUPLICATES(0),

    NORMAL(1),

    UNRESTRICTED(2);
}
