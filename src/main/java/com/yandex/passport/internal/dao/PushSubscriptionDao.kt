/*
 * Declares storage operations for GCM push subscriptions keyed by PassportUid: insert, delete,
 * look up one (null when absent), check existence and list all.
 */
package com.yandex.passport.internal.dao

import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.push.GcmSubscription

internal interface PushSubscriptionDao {
    fun insertSubscription(subscription: GcmSubscription)

    fun deleteSubscription(uid: PassportUid)

    fun getSubscription(uid: PassportUid): GcmSubscription?

    fun exists(subscription: GcmSubscription): Boolean

    fun getAllSubscriptions(): List<GcmSubscription>
}
