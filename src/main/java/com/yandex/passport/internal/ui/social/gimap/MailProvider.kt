package com.yandex.passport.internal.ui.social.gimap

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
