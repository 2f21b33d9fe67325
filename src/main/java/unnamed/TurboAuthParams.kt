package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a caller already knows of the user for a turbo sign-in (LoginProperties.turboAuthParams): names,
 * e-mail and phone. The web sign-in prefills its turbo screen with them; the native one identifies by the
 * phone first and falls back to the e-mail (TurboAuthFragment, TurboAuthViewModel).
 */
@Parcelize
data class TurboAuthParams(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
) : Parcelable {

    /** The phone, as the native turbo screens name it. */
    val phoneNumber: String? get() = phone

    /** The e-mail: the login tried when the phone is not enough. */
    val login: String? get() = email

    /** The login identified first: the phone. */
    val primaryLogin: String? get() = phone

    /** The login identified where there is no phone: the e-mail. */
    val fallbackLogin: String? get() = email
}
