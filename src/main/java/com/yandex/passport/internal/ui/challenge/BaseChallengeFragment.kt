/*
 * Base for challenge fragments bound to a ChallengeActivity; it reads the account uid once from
 * the extras Bundle when constructed.
 */
package com.yandex.passport.internal.ui.challenge

import android.os.Bundle
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.ActivityHolder

abstract class BaseChallengeFragment<R : Any, A : ChallengeActivity<R>>(
    challengeActivity: A,
    extras: Bundle
) : ActivityHolder<A>(challengeActivity) {

    val uid: PassportUid = PassportUid.from(extras)
}
