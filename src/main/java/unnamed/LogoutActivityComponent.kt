package unnamed

import com.yandex.passport.internal.ui.challenge.ChallengeHost

/**
 * The logout screen's component: the challenge UI and the web view slab its fragments take.
 */
internal interface LogoutActivityComponent : ChallengeHost
