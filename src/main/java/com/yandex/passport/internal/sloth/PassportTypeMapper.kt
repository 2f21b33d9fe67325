/*
 * Maps each account type to the string used in the page's query. The when is a returned expression
 * over AccountType, so adding a constant to that enum stops compilation until it gets a mapping
 * here.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.api.AccountType

// Maps account types to the values of the web page's auth_type parameter.
internal object PassportTypeMapper : (AccountType) -> CharSequence {
    override fun invoke(it: AccountType): CharSequence {
        return when (it) {
            AccountType.PORTAL -> "yandex"
            AccountType.LITE -> "lite"
            AccountType.SOCIAL -> "social"
            AccountType.PDD -> "pdd"
            // PHONISH maps to "phone", while MUSIC_PHONISH keeps its full "music_phonish" form.
            AccountType.PHONISH -> "phone"
            AccountType.MAILISH -> "mail"
            AccountType.MUSIC_PHONISH -> "music_phonish"
            AccountType.CHILDISH -> "children"
        }
    }
}
