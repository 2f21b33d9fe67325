/*
 * A feature switch: the flag repository goes to the Feature base class, the flag it checks is
 * PassportFlags.advancedLogout, and description names the screen in words.
 */
package unnamed

import com.yandex.passport.internal.features.Feature
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.PassportFlags

class AdvancedLogoutFeature(
    flagRepository: FlagResolverChain,
) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFlags.advancedLogout
    val description: String = "The logout screen with its choice of what to log out of"
}
