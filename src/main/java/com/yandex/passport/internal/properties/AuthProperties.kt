package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.LoginProperties2
import com.yandex.passport.api.Uid
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.toUid
import kotlinx.parcelize.Parcelize

/** A web page to open signed in: the account, the page, the language. */
@Parcelize
data class AuthProperties(val uid: PassportUid, val returnUrl: String, val tld: String?) : Parcelable {

    /** The API's [LoginProperties2.Builder] (its FACTORY makes them); [build] gives a copy of the values set. */
    class LoginPropertiesBuilder private constructor(
        private var uid: Uid?,
        private var returnUrl: String?,
        private var tld: String?,
    ) : LoginProperties2.Builder {
        constructor() : this(null, null, null)

        override fun getUid(): Uid? = uid

        override fun getReturnUrl(): String? = returnUrl

        override fun getTld(): String = checkNotNull(tld) { "tld is not set" }

        override fun getExtraHeaders(): Map<String, String> = emptyMap()

        override fun withUid(uid: Uid): LoginProperties2.Builder = apply { this.uid = uid }

        override fun withReturnUrl(returnUrl: String): LoginProperties2.Builder = apply { this.returnUrl = returnUrl }

        override fun withTld(tld: String): LoginProperties2.Builder = apply { this.tld = tld }

        override fun build(): LoginProperties2 = LoginPropertiesBuilder(uid, returnUrl, tld)
    }

    companion object {
        /** The API's properties as the method carries them: the account, the page and the tld are required. */
        fun from(properties: LoginProperties2) = AuthProperties(
            requireNotNull(properties.getUid()) { "uid is required" }.toUid(),
            requireNotNull(properties.getReturnUrl()) { "returnUrl is required" },
            properties.getTld(),
        )
    }
}
