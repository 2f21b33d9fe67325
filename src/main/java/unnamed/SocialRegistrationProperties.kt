package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a caller asks of the registration that follows a social sign-in (LoginProperties.socialRegistrationProperties):
 * the text its phone screen shows; none gives the screen's own.
 */
@Parcelize
data class SocialRegistrationProperties(
    val message: String? = null,
) : Parcelable
