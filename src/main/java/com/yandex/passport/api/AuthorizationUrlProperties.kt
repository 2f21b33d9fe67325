package com.yandex.passport.api

/**
 * What [PassportApi.getAuthorizationUrl] is asked for: the page [returnUrl] opened signed in as the
 * account [uid], on the domain zone [tld].
 */
class AuthorizationUrlProperties private constructor(
    val uid: Uid,
    val returnUrl: String,
    val tld: String?,
) {
    class Builder private constructor() {
        private var uid: Uid? = null
        private var returnUrl: String? = null
        private var tld: String? = null

        fun setUid(uid: Uid): Builder = apply { this.uid = uid }

        fun setReturnUrl(returnUrl: String?): Builder = apply { this.returnUrl = returnUrl }

        fun setTld(tld: String?): Builder = apply { this.tld = tld }

        /** The account and the page are required. */
        fun build(): AuthorizationUrlProperties = AuthorizationUrlProperties(
            requireNotNull(uid) { "uid is required" },
            requireNotNull(returnUrl) { "returnUrl is required" },
            tld,
        )

        companion object {
            @JvmStatic
            fun create(): Builder = Builder()
        }
    }
}
