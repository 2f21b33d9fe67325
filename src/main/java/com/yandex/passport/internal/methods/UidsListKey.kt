/*
 * Required list of PassportUid under "uids-list"; reading throws when the list is missing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PassportUid

object UidsListKey : ParcelableListKey<PassportUid>("uids-list")
