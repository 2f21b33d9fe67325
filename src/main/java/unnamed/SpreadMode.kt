/*
 * Lists three spread modes, each paired with a fixed integer value.
 */
package unnamed

enum class SpreadMode(val value: Int) {
    SPREAD(0),
    SPREAD_INSIDE(1),
    PACKED(2)
}
