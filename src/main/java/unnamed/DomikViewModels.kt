/*
 * Keeps the activity and shared models passed in, and offers two factories that build routers only
 * from their own arguments.
 */
package unnamed

import com.yandex.passport.internal.ui.domik.DomikActivity

internal class DomikViewModels(
    private val activity: DomikActivity,
    val loginProperties: LoginProperties,
    val commonViewModel: CommonViewModel,
    val frozenExperiments: FrozenExperiments,
    val masterAccounts: MasterAccounts
) {

    /**
     * Uses the commonViewModel argument, not the property of the same name.
     */
    fun createRouter(commonViewModel: CommonViewModel, domikRouter: DomikRouter, flagRepository: FlagRepository): DomikTrackRouter =
        DomikTrackRouter(
            commonViewModel,
            domikRouter,
            flagRepository
        )

    fun createFlagViewModel(
        commonViewModel: CommonViewModel,
        flagRepository: FlagRepository,
        domikRouter: DomikRouter
    ): SocialRegRouter {
        // Takes the same three dependencies as createRouter, but with the flag repository second.
        return SocialRegRouter(
            commonViewModel,
            flagRepository,
            domikRouter
        )
    }
}
