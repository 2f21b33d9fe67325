package unnamed

/** Counts events of the realtime connection (kind and code) for the online-state statistics. */
fun interface OnlineReporter {
    fun report(kind: String, code: Int)
}
