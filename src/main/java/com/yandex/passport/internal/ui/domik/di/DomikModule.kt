/*
 * Holds the Domik activity together with state shared by its screens, and builds three helpers
 * from values the caller passes in. The activity itself stays private and is reachable only as a
 * BaseActivity through getActivity. The builder methods read none of the module's own properties.
 * Their commonViewModel and loginProperties parameters shadow the properties of the same names, so
 * callers decide which instances are used.
 */
package com.yandex.passport.internal.ui.domik.di

import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.DomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory
import com.yandex.passport.internal.ui.domik.webam.WebAmStateHolder

internal class DomikModule(
    private val domikActivity: DomikActivity,
    val loginProperties: LoginProperties,
    val commonViewModel: DomikViewModel,
    val frozenExperiments: FrozenExperiments,
    val masterAccounts: MasterAccounts
) {

    fun getActivity(): BaseActivity = domikActivity

    /**
     * Despite the name, this returns a LiteRegNavigator, built with the view model first, then the
     * router, then the flag chain.
     */
    fun newLiteRegViewModel(commonViewModel: DomikViewModel, domikRouter: DomikRouter2, flagRepository: FlagResolverChain): LiteRegNavigator {
        return LiteRegNavigator(commonViewModel, domikRouter, flagRepository)
    }

    /**
     * SocialFragmentFactory takes the flag chain before the router, the reverse of this method's
     * parameter order. Keep that swap when changing either signature.
     */
    fun newSocialRegRouter(commonViewModel: DomikViewModel, flagRepository: FlagResolverChain, domikRouter: DomikRouter2): SocialFragmentFactory {
        return SocialFragmentFactory(commonViewModel, flagRepository, domikRouter)
    }

    // No holder (the web view's crash flag) is created when the auth flow properties ignore web view crashes.
    fun newWebAmHelper(preferencesStorage: PreferenceStorage, loginProperties: LoginProperties): WebAmStateHolder? {
        // The loginProperties parameter shadows the property. A null authFlowProperties fails
        // `== true`, so a holder is created.
        return if (loginProperties.authFlowProperties?.ignoreWebViewCrashes == true) {
            null
        } else {
            WebAmStateHolder(preferencesStorage)
        }
    }
}
