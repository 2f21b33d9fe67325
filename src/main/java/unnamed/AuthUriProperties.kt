package unnamed

import com.yandex.passport.internal.entities.PassportUid

/**
 * A page to open signed in as the account of [uid] (PersonProfileHelper.buildAuthUri): [returnUrl] is
 * the page, [extraParams] the analytics parameters of the request ("yandexuid" is the web session's
 * cookie, when the caller has one).
 */
data class AuthUriProperties(
    val uid: PassportUid,
    val returnUrl: String,
    val extraParams: Map<String, Any?> = emptyMap(),
)
