/*
 * Reports a missing master token, either for no particular account or for a given uid.
 */
package com.yandex.passport.api.exception

import com.yandex.passport.internal.entities.PassportUid

/**
 * Исключение, выбрасываемое, когда у аккаунта отсутствует мастер-токен.
 */
class MasterTokenMissingException : PassportException {
    val uidValue: Long
    val environmentId: Int

    /**
     * With no uid, both fields are set to zero and the message names no account.
     */
    constructor() : super("This account does not have a master token right now, it is possible the account was signed out.") {
        uidValue = 0
        environmentId = 0
    }

    /**
     * Copies the uid's value and its environment id into plain fields, so callers can read them as
     * primitives.
     */
    constructor(uid: PassportUid) : super("Account $uid does not have a master token right now, it is possible the account was signed out.") {
        uidValue = uid.value
        environmentId = uid.environment.id
    }
}
