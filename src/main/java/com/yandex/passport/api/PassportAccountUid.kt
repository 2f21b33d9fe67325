package com.yandex.passport.api

/**
 * The social and mail providers an account can be made with.
 */
enum class PassportAccountUid {
    SOCIAL_VKONTAKTE,
    SOCIAL_FACEBOOK,
    SOCIAL_TWITTER,
    SOCIAL_ODNOKLASSNIKI,
    SOCIAL_MAILRU,
    SOCIAL_GOOGLE,
    MAILISH_GOOGLE,
    MAILISH_OUTLOOK,
    MAILISH_MAILRU,
    MAILISH_YAHOO,
    MAILISH_RAMBLER,
    MAILISH_OTHER,
}
