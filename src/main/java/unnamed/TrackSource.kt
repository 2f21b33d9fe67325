package unnamed

/** Where the tracks a player plays come from, one after another: the first, the current one, back to the first. */
interface TrackSource {
    fun first(): AudioTrack

    fun current(): AudioTrack

    fun reset()
}
