package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The user's names a caller gives in advance (LoginProperties.personalInfo): the name screens start filled in. */
@Parcelize
data class PersonalInfo(
    val firstName: String? = null,
    val lastName: String? = null,
) : Parcelable
