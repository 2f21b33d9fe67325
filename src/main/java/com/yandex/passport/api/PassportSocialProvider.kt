package com.yandex.passport.api

/** The social networks and mail services an account can come from. */
enum class PassportSocialProvider {
    VKONTAKTE,
    FACEBOOK,
    TWITTER,
    ODNOKLASSNIKI,
    MAILRU,
    GOOGLE,
    MICROSOFT,
    YAHOO,
    RAMBLER,
    OTHER,
}
