package com.yandex.passport.internal.ui.social.gimap

import com.yandex.passport.api.PassportAccountUid

/**
 * The mail and social services an account can come from; [providerCode] is the service's code in the backend's
 * answers and in the reports.
 */
enum class MailProvider(val providerCode: String, private vararg val domains: String) {
    GOOGLE("gg", "gmail.com", "googlemail.com"),
    MAILRU("mr", "mail.ru", "inbox.ru", "list.ru", "bk.ru"),
    MICROSOFT("ms", "outlook.com", "hotmail.com", "live.com"),
    YAHOO("yh", "yahoo.com"),
    RAMBLER("ra", "rambler.ru"),
    VKONTAKTE("vk"),
    FACEBOOK("fb"),
    TWITTER("tw"),
    ODNOKLASSNIKI("ok"),
    ESIA("esia"),
    OTHER("other");

    /**
     * The provider a sign-in with this service runs with (the router's relogin when the mail form found a known
     * service): its mail provider, the social one for a social service, none for ESIA.
     */
    fun toSocialConfiguration(): PassportAccountUid? = when (this) {
        GOOGLE -> PassportAccountUid.MAILISH_GOOGLE
        MAILRU -> PassportAccountUid.MAILISH_MAILRU
        MICROSOFT -> PassportAccountUid.MAILISH_OUTLOOK
        YAHOO -> PassportAccountUid.MAILISH_YAHOO
        RAMBLER -> PassportAccountUid.MAILISH_RAMBLER
        VKONTAKTE -> PassportAccountUid.SOCIAL_VKONTAKTE
        FACEBOOK -> PassportAccountUid.SOCIAL_FACEBOOK
        TWITTER -> PassportAccountUid.SOCIAL_TWITTER
        ODNOKLASSNIKI -> PassportAccountUid.SOCIAL_ODNOKLASSNIKI
        ESIA -> null
        OTHER -> PassportAccountUid.MAILISH_OTHER
    }

    companion object {
        /**
         * The provider of a mail domain (the part after "@"), [OTHER] for a domain of no known service.
         */
        @JvmStatic
        fun fromDomain(domain: String?): MailProvider {
            val name = domain?.lowercase() ?: return OTHER
            return values().firstOrNull { provider -> provider.domains.any { it == name } } ?: OTHER
        }

        /**
         * The provider of a backend code, [OTHER] for an unknown code.
         */
        @JvmStatic
        fun fromString(code: String): MailProvider = values().firstOrNull { it.providerCode == code } ?: OTHER
    }
}
