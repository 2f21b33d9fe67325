package com.yandex.passport.api

/** The properties of binding a phone number to an account (BindPhoneProperties implements them). */
interface AccountInfo2 {
    val theme: Theme
    /**
     * Uid is non-null here, unlike LoginProperties2.getUid().
     */
    val uid: Uid
    val phoneNumber: String?
    val isPhoneEditable: Boolean
    val webAmProperties: AmFlags?
}
