/*
 * Feature switch tied to PassportFlags.megaUserInfo; the flag chain it is given goes to the
 * Feature base class.
 */
package unnamed

import com.yandex.passport.internal.features.Feature
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.PassportFlags

class MegaUserInfoFeature(
    flagRepository: FlagResolverChain,
) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFlags.megaUserInfo
    val description: String = "Fetching an account's whole user info in one request"
}
