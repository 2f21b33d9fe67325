package unnamed

/** Takes the zoom as a percentage of the camera's zoom range (0 is no zoom, 100 the most). */
interface SeekListener {
    fun setZoom(zoom: Int)
}
