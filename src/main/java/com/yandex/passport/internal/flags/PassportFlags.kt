/*
 * Boolean flag definitions with their keys and defaults. Resolving one through FlagResolverChain
 * yields the default when no resolver supplies a value.
 */
package com.yandex.passport.internal.flags

object PassportFlags {
    val featureSloth = BooleanFlag("feature_sloth", default = false)
    val challengeOnAccountChange = BooleanFlag("challenge_on_account_change", default = true)

    val turnImaginaryChildrenOn = BooleanFlag("turn_imaginary_children_on", default = true)

    val dearDiary = BooleanFlag("dear_diary", default = false)
    val megaUserInfo = BooleanFlag("mega_user_info", default = false)
    val advancedLogout = BooleanFlag("advanced_logout", default = false)
    val deleteButton = BooleanFlag("delete_button", default = false)
}
