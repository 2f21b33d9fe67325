package unnamed

/** Indexes into the camera's theme attributes (R.styleable.EyeDefaultUI). */
internal object StyleableIds {
    val COLOR_ATTR = R.styleable.EyeDefaultUI_shutterDrawable
}
