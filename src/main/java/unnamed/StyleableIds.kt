package unnamed

/** Indexes into the camera's theme attributes (R.styleable.EyeDefaultUI). */
internal object StyleableIds {
    val SHUTTER_DRAWABLE = R.styleable.EyeDefaultUI_shutterDrawable
}
