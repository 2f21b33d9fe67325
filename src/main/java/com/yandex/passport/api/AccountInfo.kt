package com.yandex.passport.api

/**
 * Account info.
 */
interface AccountInfo {

    /**
     * User Id.
     */
    val uid: Uid

    /**
     * Account login.
     */
    val login: String?

    /**
     * Account first name.
     */
    val firstName: String?

    /**
     * Account last name.
     */
    val lastName: String?

    /**
     * Account avatar url.
     */
    val avatarUrl: String?

    val photoUrl: String?

    /**
     * Phone number.
     */
    val phone: String?
}
