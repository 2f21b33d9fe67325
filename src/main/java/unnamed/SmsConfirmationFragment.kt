/*
 * Fragment for SMS code entry. It gets its view model from the factory, and newInstance builds it
 * through the shared Domik factory, then stores the phone confirmation result in its arguments.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.e

class SmsConfirmationFragment : BaseFragment<SmsViewModel, e>() {

    override val reporterScreen = DomikStatefulReporter.c.SMS_CODE_ENTRY

    override fun createViewModel(component: PassportProcessGlobalComponent): SmsViewModel {
        return viewModelFactory().newSmsViewModel()
    }

    companion object {
        /**
         * The non-null assertion fails if the class has no canonical name.
         */
        val TAG: String = SmsConfirmationFragment::class.java.canonicalName!!

        fun newInstance(regTrack: e, result: PhoneConfirmation): SmsConfirmationFragment {
            // The cast holds only if baseNewInstance returns the fragment made by newFragment.
            val fragment = BaseDomikFragment.baseNewInstance(regTrack, ::newFragment) as SmsConfirmationFragment
            // Throws if baseNewInstance left arguments unset; the result is read back under the
            // key "phone_confirmation_result".
            fragment.arguments!!.putParcelable("phone_confirmation_result", result)
            return fragment
        }

        private fun newFragment() = SmsConfirmationFragment()
    }
}
