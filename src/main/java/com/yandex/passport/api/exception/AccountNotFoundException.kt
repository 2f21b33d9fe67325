package com.yandex.passport.api.exception

import com.yandex.passport.api.Uid

/**
 * Исключение, выбрасываемое, когда не может быть найден аккаунт.
 */
class AccountNotFoundException : PassportException {
    /**
     * Создать исключение, что аккаунт с указанным uid не существует
     */
    constructor(uid: Uid) : super("There is no account with uid $uid")

    /**
     * The account of a call is gone (its master token was rejected).
     */
    constructor() : super("There is no such account")

    /**
     * This is for lookups by something other than uid; both strings go into the message verbatim.
     */
    constructor(searchParamName: String, searchParamValue: String) : super(
        "There is no account with ${searchParamName} = ${searchParamValue}"
    )
}
