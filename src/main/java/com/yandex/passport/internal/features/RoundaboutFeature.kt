/*
 * Is on by default, so isEnabled for the roundabout flag is resolved through the whole resolver
 * chain rather than the feature-flag resolver alone.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain

class RoundaboutFeature(
    flagRepository: FlagResolverChain,
) : Feature(flagRepository) {
    override val flag: BooleanFlag = FeatureFlags.roundabout
    override val isDefaultEnabled: Boolean = true
    val description: String = "New carousel aka Roundabout and new passport ui activity"
}
