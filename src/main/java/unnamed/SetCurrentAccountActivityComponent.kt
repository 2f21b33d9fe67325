package unnamed

import com.yandex.passport.internal.ui.challenge.ChallengeHost

/**
 * The set-current-account screen's component: the challenge UI and the web view slab its fragments take.
 */
internal interface SetCurrentAccountActivityComponent : ChallengeHost
