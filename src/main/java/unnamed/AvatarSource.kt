package unnamed

/** The shape an avatar is drawn in (AvatarRequest.shape). */
sealed class AvatarSource {
    /** The plain round avatar. */
    object Plain : AvatarSource()

    /** A round avatar inside a ring of [borderSize] pixels. */
    class Bordered(val borderSize: Int) : AvatarSource()
}
