package unnamed

/** The messenger's text styles: the tint of the profile's row icons. */
object TextStyles {
    val tint: Int = android.R.color.darker_gray
}
