/*
 * A Feature over the flag repository whose switch is the flag PassportFlags.dearDiary, with a
 * fixed text description.
 */
package unnamed

import com.yandex.passport.internal.features.Feature
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.PassportFlags

class DearDiaryFeature(
    flagRepository: FlagResolverChain,
) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFlags.dearDiary
    val description: String = "Recording of the sign-in library's method calls into its diary"
}
