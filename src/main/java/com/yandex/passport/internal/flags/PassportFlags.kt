package com.yandex.passport.internal.flags

/**
 * Defaults apply only when no resolver in the chain has a value.
 */
object PassportFlags {
    val featureSloth = BooleanFlag("feature_sloth", defaultValue = false)
    val challengeOnAccountChange = BooleanFlag("challenge_on_account_change", defaultValue = true)

    val turnImaginaryChildrenOn = BooleanFlag("turn_imaginary_children_on", defaultValue = true)
}
