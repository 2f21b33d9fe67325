package com.yandex.passport.internal.push

import com.yandex.passport.internal.entities.PassportUid

/** An account's push subscription: the hash of the push token it was made with. */
data class GcmSubscription(val uid: PassportUid, val gcmTokenHash: String)
