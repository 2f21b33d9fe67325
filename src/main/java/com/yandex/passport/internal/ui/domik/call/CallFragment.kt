/*
 * Handles confirmation of a phone number by an incoming call. It reads the PhoneConfirmationResult
 * from its arguments to set the code length and the calling-number prefix. It sends a completed or
 * submitted code to the view model's confirmCode. A "use SMS" button is driven by an
 * SmsResendTimer whose start is the moment the screen was first created. That start time is kept
 * in both the arguments and the saved state, so a recreated view counts from the same point
 * instead of restarting the wait.
 */
package com.yandex.passport.internal.ui.domik.call

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import java.util.concurrent.Callable

/**
 * Registration by a phone call: the backend calls the number and the last digits of the calling
 * number are the code ([PhoneConfirmationResult.CodeSent.callingNumberTemplate] shows where they
 * stand). The code typed in is checked; "use SMS" asks for an SMS code instead once
 * [SmsResendTimer] lets it.
 */
internal class CallFragment : BaseDomikFragment<CallRegistrationViewModel, RegTrack>() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var viewHolder: CallViewHolder? = null
    /**
     * Created only when the layout has a use-SMS button; otherwise it stays null and the click
     * handler does nothing.
     */
    private var resendTimer: SmsResendTimer? = null

    override fun createViewModel(component: PassportProcessGlobalComponent): CallRegistrationViewModel =
        domikComponent.newCallConfirmViewModel()

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.CALL_CONFIRM_ENTRY

    /**
     * Only the invalid-code error is reported to the base fragment as custom.
     */
    override fun isCustomError(errorCode: String): Boolean = errorCode == "code.invalid"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(domikComponent.domikDesignProvider.registrationCallLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = CallViewHolder(view)
        viewHolder = holder

        // The safe cast gives null when the argument is missing or is another
        // PhoneConfirmationResult subtype; the input then keeps its layout's code length and no
        // prefix is set.
        val result = requireArguments().get(KEY_PHONE_CONFIRMATION_RESULT) as? PhoneConfirmationResult.CodeSent
        if (result != null) {
            holder.confirmationCodeInput.codeLength = result.codeLength
            // Both the template and the layout's prefix container may be absent; either one
            // missing leaves the prefix untouched.
            result.callingNumberTemplate?.let { holder.phoneCodeLayout?.prefixText = it }
        }
        holder.messageView.text = getString(R.string.passport_sms_text, currentTrack.phoneNumber.orEmpty())
        // Both completing the code and pressing next go through confirm, which drops an empty
        // code.
        holder.confirmationCodeInput.addCodeCompleteListener { code -> confirm(code) }
        nextButton?.setOnClickListener { confirm(holder.code) }

        // On first creation the count starts now; after recreation it resumes from the saved
        // start. For example, created at 10 000 ms and rotated at 25 000 ms, the timer still
        // counts from 10 000.
        val createdAt = savedInstanceState?.getLong(KEY_CREATED_AT) ?: SystemClock.elapsedRealtime()
        // Written back to the arguments even when restored, because onSaveInstanceState copies it
        // from there.
        requireArguments().putLong(KEY_CREATED_AT, createdAt)
        holder.useSmsButton?.let { button ->
            button.setOnClickListener { resendTimer?.fireIfExpired() }
            resendTimer = SmsResendTimer(
                requireContext(),
                { title, waiting ->
                    button.text = title
                    // The button is disabled for as long as the timer reports that it is still
                    // waiting.
                    button.isEnabled = !waiting
                },
                createdAt,
            ) {
                // Reports the resend and then asks the view model for an SMS code on the same
                // track.
                statefulReporter.reportResendSms()
                viewModel.requestSmsCode(currentTrack)
            }
        }
    }

    private fun confirm(code: String) {
        // An empty code, such as next pressed with nothing typed, is ignored and not reported.
        if (code.isEmpty()) return
        statefulReporter.reportNextPressed()
        viewModel.confirmCode(currentTrack, code)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the start time that onViewCreated stored into the saved state, which
        // onViewCreated reads back on recreation.
        arguments?.let { outState.putLong(KEY_CREATED_AT, it.getLong(KEY_CREATED_AT)) }
    }

    override fun onDestroyView() {
        // Cancels the timer before dropping it, so its callbacks no longer reach the old view's
        // button.
        resendTimer?.cancel()
        resendTimer = null
        viewHolder = null
        super.onDestroyView()
    }

    companion object {
        val TAG: String = CallFragment::class.java.canonicalName!!

        private const val KEY_PHONE_CONFIRMATION_RESULT = "phone_confirmation_result"
        private const val KEY_CREATED_AT = "call_created_at"

        /**
         * Builds the base instance with the track, then adds the result under the key that
         * onViewCreated reads.
         */
        fun newInstance(regTrack: RegTrack, result: PhoneConfirmationResult): CallFragment =
            BaseDomikFragment.baseNewInstance(regTrack, Callable { CallFragment() }).also {
                it.requireArguments().putParcelable(KEY_PHONE_CONFIRMATION_RESULT, result)
            }
    }
}
