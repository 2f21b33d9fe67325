package unnamed

/** Told when what it watches (a call, or a call's video) becomes active, and when it stops being so. */
interface StateListener {
    fun onActive()

    fun onInactive()
}
