/*
 * Shows the SMS code entry screen for a registration track on top of CommonSmsFragment. create
 * stores the phone confirmation result in the arguments under "phone_confirmation_result" next to
 * the track. The view model is taken from the domik component.
 */
package com.yandex.passport.internal.ui.domik.sms

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.CommonSmsFragment

internal class SmsFragment : CommonSmsFragment<SmsViewModel, RegTrack>() {

    /**
     * Analytics tag this screen as SMS code entry.
     */
    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.SMS_CODE_ENTRY

    companion object {
        val CLASS_NAME: String = SmsFragment::class.java.canonicalName!!

        fun create(regTrack: RegTrack, result: PhoneConfirmationResult): SmsFragment {
            // baseNewInstance sets the arguments, which putParcelable then extends.
            val fragment = BaseDomikFragment.baseNewInstance(regTrack) { SmsFragment() } as SmsFragment
            fragment.arguments!!.putParcelable("phone_confirmation_result", result)
            return fragment
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): SmsViewModel {
        return domikComponent.newSmsViewModel()
    }
}
