/*
 * Is enabled by default, so Feature.isEnabled resolves turnImaginaryChildrenOn through the full
 * resolver chain rather than only the feature-flag resolver.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.PassportFlags

class UnloggedChildrenFeature(
    flagRepository: FlagResolverChain,
) : Feature(flagRepository) {
    override val flag: BooleanFlag = PassportFlags.turnImaginaryChildrenOn
    override val isDefaultEnabled: Boolean = true
    val description: String = "Displaying unlogged children for parent accounts"
}
