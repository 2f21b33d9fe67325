package unnamed

/** The messenger's text styles: the tint of the profile's row icons. */
object TextStyles {
    val tint: Int = com.yandex.messaging.R.color.messaging_ui_user_gap
}
