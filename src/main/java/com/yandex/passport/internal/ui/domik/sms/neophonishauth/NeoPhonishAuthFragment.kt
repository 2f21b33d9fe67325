/*
 * Builds the SMS-code entry screen for neophonish auth on a RegTrack. The view model comes from
 * the domik component, and the screen is reported as NEOPHONISH_AUTH_SMS_CODE_ENTRY.
 * createWithResult makes the base instance for the track, then adds the phone confirmation result
 * to its arguments.
 */
package com.yandex.passport.internal.ui.domik.sms.neophonishauth

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.CommonDomikFragment

internal class NeoPhonishAuthFragment : CommonDomikFragment<NeoPhonishAuthViewModel, RegTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): NeoPhonishAuthViewModel =
        domikComponent.newNeoPhonishAuthViewModel()

    override fun getReporterScreen(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.NEOPHONISH_AUTH_SMS_CODE_ENTRY

    companion object {
        /**
         * The canonical name is non-null for this named class, so the !! cannot throw here.
         */
        val TAG: String = NeoPhonishAuthFragment::class.java.canonicalName!!

        fun createWithResult(
            regTrack: RegTrack,
            result: PhoneConfirmationResult,
        ): NeoPhonishAuthFragment {
            return createBaseInstance(regTrack) { NeoPhonishAuthFragment() }.apply {
                // The !! throws if createBaseInstance left arguments null. The result is stored
                // under the key phone_confirmation_result.
                arguments!!.putParcelable("phone_confirmation_result", result)
            }
        }
    }
}
