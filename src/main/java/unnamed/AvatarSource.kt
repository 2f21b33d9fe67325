package unnamed

/** The shape an avatar is drawn in (AvatarRequest.shape). */
sealed class AvatarSource {
    /** The plain round avatar. */
    object Default : AvatarSource()
}
