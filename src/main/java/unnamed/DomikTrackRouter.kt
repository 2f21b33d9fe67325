/*
 * A router picks the next lite-registration screen for a track, or hands the track to a
 * DomikLoginRunner once no screen is needed. Each factory wraps a fragment-building lambda, a tag
 * and true into a b. routeTrack and showResultScreen pass that b to commonViewModel.n0().m.
 * proceedWithTrack and continueWithTrack both just call routeTrack. So each call re-checks the
 * steps from the phone step downwards.
 */
package unnamed

import com.yandex.passport.internal.ui.base.b
import com.yandex.passport.internal.ui.domik.c
import com.yandex.passport.internal.ui.domik.d

class DomikTrackRouter(
    val commonViewModel: CommonViewModel,
    val domikRouter: DomikRouter,
    val flagRepository: FlagRepository
) {
    /**
     * Builds LiteRegChoosePasswordFragment; routeTrack uses it for the password branch.
     */
    fun createLoginScreen(track: d): b {
        return b(
            { LiteRegChoosePasswordFragment.b(track) },
            LiteRegChoosePasswordFragment.TAG,
            true
        )
    }

    /**
     * Builds PhoneNumberRegFragment; routeTrack uses it for the phone branch.
     */
    fun createSocialScreen(track: d): b {
        return b(
            { PhoneNumberRegFragment.c(track) },
            PhoneNumberRegFragment.b(),
            true
        )
    }

    /**
     * Only showResultScreen uses this; routeTrack never reaches LiteRegSmsFragment.
     */
    fun createResultScreen(
        track: d,
        result: PhoneConfirmation
    ): b {
        return b(
            { LiteRegSmsFragment.c(track, result) },
            LiteRegSmsFragment.b(),
            true
        )
    }

    fun createRegistrationScreen(track: d): b {
        return b(
            { LiteRegUsernameInputFragment.c(track) },
            LiteRegUsernameInputFragment.b(),
            true
        )
    }

    fun proceedWithTrack(track: d, registerLiteInteraction: DomikLoginRunner) {
        routeTrack(track, registerLiteInteraction)
    }

    fun routeTrack(track: d, registerLiteInteraction: DomikLoginRunner) {
        // The !! throws if q() returns null. A step counts as needed when its visibility is
        // REQUIRED, or when it is OPTIONAL and its feature flag resolves to true. All three flags
        // are resolved on every call.
        val dataRequirements = track.q()!!

        // Check if we need to show phone screen
        val needsToShowPhoneScreen =
            (dataRequirements.phoneVisibility == UsageRequirement.REQUIRED) ||
                    (dataRequirements.phoneVisibility == UsageRequirement.OPTIONAL &&
                            flagRepository.resolve(FeatureFlags.liteRegQueryPhone))

        // Check if we need to show name screen
        val needsToShowNameScreen =
            (dataRequirements.nameVisibility == UsageRequirement.REQUIRED) ||
                    (dataRequirements.nameVisibility == UsageRequirement.OPTIONAL &&
                            flagRepository.resolve(FeatureFlags.liteRegQueryName))

        // Check if we need to show password screen
        val needsToShowPasswordScreen =
            (dataRequirements.passwordVisibility == UsageRequirement.REQUIRED) ||
                    (dataRequirements.passwordVisibility == UsageRequirement.OPTIONAL &&
                            flagRepository.resolve(FeatureFlags.liteRegQueryPassword))

        // Only the first matching branch runs, in the order phone, then name, then password.
        // Example: phone is OPTIONAL with liteRegQueryPhone off, and name is REQUIRED with u()
        // null. That goes to the name screen, even if d() is null too.
        when {
            // Show phone screen if needed and phone is not yet provided
            needsToShowPhoneScreen && track.e() == null -> {
                commonViewModel.n0().m(createSocialScreen(track))
            }

            // Show name screen if needed and name is not yet provided
            needsToShowNameScreen && track.u() == null -> {
                commonViewModel.n0().m(createRegistrationScreen(track))
            }

            // Show password screen if needed and password is not yet provided
            needsToShowPasswordScreen && track.d() == null -> {
                commonViewModel.n0().m(createLoginScreen(track))
            }

            // All requirements are met, proceed with registration
            else -> {
                // Reached when no step is needed, or when every needed step's getter is non-null.
                registerLiteInteraction.d(track)
            }
        }
    }

    fun finishWithResult(track: d, domikResult: c) {
        // Always passes true as the third argument.
        domikRouter.showAuthDialog(track, domikResult, true)
    }

    fun showResultScreen(
        track: d,
        result: PhoneConfirmation
    ) {
        commonViewModel.n0().m(
            createResultScreen(track, result)
        )
    }

    fun continueWithTrack(track: d, registerLiteInteraction: DomikLoginRunner) {
        routeTrack(track, registerLiteInteraction)
    }
}
