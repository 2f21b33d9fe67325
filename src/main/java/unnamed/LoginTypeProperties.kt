package unnamed

import android.os.Parcelable
import com.yandex.passport.api.LoginType
import kotlinx.parcelize.Parcelize

/**
 * What the identifier screen asks the user to type (LoginProperties.loginType): a login, a phone or
 * either ([type]; none given: either, with the social buttons), and the message it shows above the field.
 */
@Parcelize
data class LoginTypeProperties(
    val type: LoginType? = null,
    val message: String? = null,
) : Parcelable {

    /** No kind of login asked for: the screen takes any and offers the social sign-in. */
    val isNone: Boolean get() = type == null
}
