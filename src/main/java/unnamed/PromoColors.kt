/*
 * Holds eight colour resource ids from the app's R class; each value is an id that must be
 * resolved through resources, not a colour itself.
 */
package unnamed

import com.yandex.messaging.R

/** The colours the emoji rain's background passes through. */
object PromoColors {
    val first = R.color.messaging_app_promo_1
    val second = R.color.messaging_app_promo_2
    val third = R.color.messaging_app_promo_3
    val fourth = R.color.messaging_app_promo_4
    val fifth = R.color.messaging_app_promo_5
    val sixth = R.color.messaging_app_promo_6
    val seventh = R.color.messaging_app_promo_7
    val eighth = R.color.messaging_app_promo_8
}
