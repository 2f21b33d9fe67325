/*
 * Three matching modes: exact, inexact, and automatic selection.
 */
package unnamed

enum class MatchMode {
    EXACT, INEXACT, AUTOMATIC
}
