/*
 * Enables the family challenge by default, so Feature.isEnabled resolves challengeOnAccountChange
 * through the full resolver chain rather than the feature-flag resolver alone.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.PassportFlags

class FamilyChallengeFeature(
    flagRepository: FlagResolverChain,
) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFlags.challengeOnAccountChange
    override val isDefaultEnabled: Boolean = true
    val description: String = "Family challenge for child accounts"
}
