/*
 * Receives exposure-precapture and focus triggers as nullable three-way states, and focus-lock
 * requests carrying a float position and an integer size.
 */
package unnamed

interface GestureListener {
    fun setAEPrecaptureTrigger(state: State?)
    fun setAFTrigger(state: State?)
    fun lockFocus(bounds: Bounds)

    enum class State {
        START,
        IDLE,
        CANCEL,
    }

    class Bounds(
        val x: Float,
        val y: Float,
        val w: Int,
        val h: Int
    )
}
