package unnamed

interface GestureListener {
    fun onStateChanged(state: State?)
    fun onStateReset(state: State?)
    fun onBoundsChanged(bounds: Bounds)

    enum class State {
        START,
        IDLE,
        CANCEL,
    }

    /**
     * Position is given as floats, width and height as integers.
     */
    class Bounds(
        val x: Float,
        val y: Float,
        val w: Int,
        val h: Int
    )
}
