package unnamed

import com.yandex.passport.internal.ui.challenge.ChallengeHost

/**
 * The delete-forever screen's component: the challenge UI and the web view slab its fragments take.
 */
internal interface DeleteForeverActivityComponent : ChallengeHost
