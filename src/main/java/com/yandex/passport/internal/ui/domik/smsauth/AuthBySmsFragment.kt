/*
 * Pairs an AuthTrack with AuthBySmsViewModel, taken from the domik component, and reports the
 * screen as AUTH_BY_SMS_CODE. createWithResult builds the instance for the track, then puts the
 * PhoneConfirmationResult into its arguments under phone_confirmation_result.
 */
package com.yandex.passport.internal.ui.domik.smsauth

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.common.CommonDomikFragment

/**
 * Fragment with confirmation phone form. If confirmation success, do auth in domik.
 */
internal class AuthBySmsFragment
    : CommonDomikFragment<AuthBySmsViewModel, AuthTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): AuthBySmsViewModel {
        return domikComponent.newAuthBySmsViewModel()
    }

    override fun getReporterScreen(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.AUTH_BY_SMS_CODE

    companion object {
        /**
         * The canonical name is non-null for this named class.
         */
        val TAG: String = AuthBySmsFragment::class.java.canonicalName!!

        fun createWithResult(
            authTrack: AuthTrack,
            result: PhoneConfirmationResult,
        ): AuthBySmsFragment {
            return createBaseInstance(authTrack) { AuthBySmsFragment() }.apply {
                // The !! throws if createBaseInstance returned a fragment without an arguments
                // bundle.
                arguments!!.putParcelable("phone_confirmation_result", result)
            }
        }
    }
}
