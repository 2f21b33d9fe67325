package com.yandex.passport.internal

/**
 * The type of the Android accounts the library keeps (the name the accounts' [android.accounts.Account] carry:
 * [PassportPackage.packageName], as ModernAccount and LegacyAccount make them).
 */
object AccountTypes {
    @JvmStatic
    fun getAccountType(): String = PassportPackage.packageName
}
