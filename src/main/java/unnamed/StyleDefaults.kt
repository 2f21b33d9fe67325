package unnamed

/** The camera screen's style when its caller names none: the host's own theme. */
internal object StyleDefaults {
    const val DEFAULT_STYLE = 0
}
