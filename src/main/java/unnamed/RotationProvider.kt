package unnamed

/** The display's current rotation, read on each call. */
internal fun interface RotationProvider {
    fun rotation(): Rotation2
}
