/*
 * Enumerates six social networks as plain constants with no data.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

enum class SocialNetwork {
    VKONTAKTE,
    FACEBOOK,
    TWITTER,
    ODNOKLASSNIKI,
    MAILRU,
    GOOGLE
}
