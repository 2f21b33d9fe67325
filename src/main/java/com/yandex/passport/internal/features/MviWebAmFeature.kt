/*
 * Is not enabled by default, so isEnabled is true only when the feature-flag resolver explicitly
 * returns true for featureSloth.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.PassportFlags

class MviWebAmFeature(
    flagRepository: FlagResolverChain,
) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFlags.featureSloth
    override val isDefaultEnabled: Boolean = false
    val description: String = "MVI-based replacement for webAM (tech)"
}
