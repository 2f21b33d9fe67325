package unnamed

/** What the camera shows where the theme sets nothing. */
internal object ThemeDefaults {
    val DEFAULT_SHUTTER_DRAWABLE = R.drawable.eye_shutter_animated
}
