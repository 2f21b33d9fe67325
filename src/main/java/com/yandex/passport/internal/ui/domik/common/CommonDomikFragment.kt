/*
 * Base screen for entering a confirmation code. onCreate takes the track and the
 * PhoneConfirmationResult from the arguments and starts the SMS retriever on first creation.
 * onViewCreated sizes the code input from the result, wires typing, next and resend, and observes
 * the view model's result, so that after a resend the length and countdown follow the new result.
 * A code arrives either typed or from the retriever through an app-local broadcast registered
 * between onStart and onStop. Every path ends in confirm, which passes a non-empty code to
 * Listener.onConfirm.
 */
package com.yandex.passport.internal.ui.domik.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.widget.ConfirmationCodeInput
import java.util.concurrent.Callable

/**
 * The wizard's confirmation-code screen: the code sent to the track's phone (its
 * [PhoneConfirmationResult] is in the arguments under "phone_confirmation_result") is typed or
 * read from the SMS retriever and handed to the view model's [Listener.onConfirm]; "send again"
 * is offered once the backend's resend limit has passed and goes to [Listener.onResend], whose new
 * result the screen takes from [Listener.getResult].
 */
internal abstract class CommonDomikFragment<V, T : BaseTrack> : BaseDomikFragment<V, T>()
    where V : BaseDomikViewModel, V : CommonDomikFragment.Listener<T> {

    /** What the code screen asks of its view model. */
    interface Listener<T> {
        /**
         * The event on which the view model posts a fresh result after a resend; the screen
         * observes it in onViewCreated.
         */
        fun getResult(): SingleLiveEvent<PhoneConfirmationResult>
        fun onConfirm(track: T, code: String)
        fun onResend(track: T)
    }

    /** The same listener under the names the track view models implement. */
    interface TrackListener<T> : Listener<T> {
        val resultEvent: SingleLiveEvent<PhoneConfirmationResult>
        fun onAuthRequired(authTrack: T)
        fun onCodeConfirmed(track: T, code: String)

        override fun getResult(): SingleLiveEvent<PhoneConfirmationResult> = resultEvent
        override fun onConfirm(track: T, code: String) = onCodeConfirmed(track, code)
        /**
         * A resend request is passed on as onAuthRequired with the same track.
         */
        override fun onResend(track: T) = onAuthRequired(track)
    }

    /** The screen's track, under the name the Java screens read it by (the same as currentTrack). */
    @JvmField
    protected var track: T? = null

    /**
     * Assigned in onViewCreated; confirm and the SMS receiver read it, and the receiver is
     * registered only from onStart, after the view exists.
     */
    lateinit var smsCodeInput: ConfirmationCodeInput

    private var resendButton: Button? = null
    /**
     * Starts as the argument's result and is replaced by each non-null result the view model
     * posts; a null value yields code length 0 and a deny time of 0.
     */
    private var confirmationResult: PhoneConfirmationResult? = null
    /**
     * Assigned at the start of onCreate, before super.onCreate.
     */
    private lateinit var smsRetrieverHelper: SmsRetrieverHelper
    /**
     * Bound to the main looper, so the countdown ticks update the button on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance, so removeCallbacks can cancel the pending tick before a new one is
     * posted.
     */
    private val resendTick = object : Runnable {
        override fun run() = updateResendButton()
    }

    private val smsCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a code stored in the helper is ignored.
            val code = smsRetrieverHelper.getCode() ?: return
            smsCodeInput.setCode(code)
            confirm()
        }
    }

    /** The screen the reporter names; screens override this, [getReporterScreen] or [getStatefulType]. */
    open val analyticsScreen: DomikStatefulReporter.Screen
        get() = getReporterScreen()

    /**
     * Reached only when a screen overrides neither analyticsScreen nor this method, and then only
     * once getStatefulType is called.
     */
    open fun getReporterScreen(): DomikStatefulReporter.Screen =
        throw UnsupportedOperationException("${javaClass.name} names no reporter screen")

    override fun getStatefulType(): DomikStatefulReporter.Screen = analyticsScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        smsRetrieverHelper = PassportDi.getInstance().smsRetrieverHelper
        super.onCreate(savedInstanceState)
        track = currentTrack
        confirmationResult = requireArguments().getParcelableCompat()
        // A recreated fragment does not start listening again.
        if (savedInstanceState == null) {
            smsRetrieverHelper.startListening()
        }
    }

    /**
     * Bundle.get is deprecated; the safe cast gives null for a missing value or one of another
     * type.
     */
    @Suppress("DEPRECATION")
    private fun Bundle.getParcelableCompat(): PhoneConfirmationResult? =
        get(KEY_PHONE_CONFIRMATION_RESULT) as? PhoneConfirmationResult

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(domikComponent.domikDesignProvider.registrationSmsLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        smsCodeInput = view.findViewById<ConfirmationCodeInput>(R.id.input_phone_code)!!
        // codeLengthOf gives 0 unless the result is CodeSent or BindPhoneConfirmationResult.
        smsCodeInput.codeLength = codeLengthOf(confirmationResult)
        smsCodeInput.addCodeCompleteListener { confirm() }
        nextButton?.setOnClickListener { confirm() }
        resendButton = view.findViewById(R.id.button_resend_sms)
        resendButton?.setOnClickListener {
            statefulReporter.reportResendSms()
            viewModel.onResend(currentTrack)
        }
        view.findViewById<TextView>(R.id.text_message)?.let { message ->
            val phone = phoneNumberOf(confirmationResult) ?: currentTrack.phoneNumber
            if (phone != null) message.text = getString(R.string.passport_sms_text, phone)
        }
        // A null result is ignored; a non-null one replaces the stored result, resizes the input
        // and restarts the countdown from its deny time.
        viewModel.getResult().observe(viewLifecycleOwner) { result ->
            if (result != null) {
                confirmationResult = result
                smsCodeInput.codeLength = codeLengthOf(result)
                updateResendButton()
            }
        }
        // Starts the countdown for the result taken from the arguments.
        updateResendButton()
        // Fills in a code the retriever already holds when the view is created.
        smsRetrieverHelper.getCode()?.let { smsCodeInput.setCode(it) }
    }

    override fun onStart() {
        super.onStart()
        // Receives codes only between onStart and onStop.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(smsCodeReceiver, IntentFilter(SmsRetrieverHelper.ACTION_SMS_CODE_RECEIVED))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(smsCodeReceiver)
        super.onStop()
    }

    override fun onDestroyView() {
        // Removes a pending tick so that it does not update the button after the view is gone.
        handler.removeCallbacks(resendTick)
        super.onDestroyView()
    }

    private fun confirm() {
        val code = smsCodeInput.code
        // An empty code is ignored and not reported.
        if (code.isEmpty()) return
        statefulReporter.reportNextPressed()
        viewModel.onConfirm(currentTrack, code)
    }

    /** Shows "send again" enabled once the resend limit has passed, else the seconds left. */
    private fun updateResendButton() {
        // A layout without a resend button gets no countdown.
        val button = resendButton ?: return
        // Cancels any queued tick first, so at most one is pending even when this runs from the
        // tick, the observer and onViewCreated.
        handler.removeCallbacks(resendTick)
        // The deny time is compared with wall-clock milliseconds; a deny time of 0 makes the
        // result negative, which enables the button at once.
        val left = denyResendUntilOf(confirmationResult) - System.currentTimeMillis()
        if (left > 0) {
            button.isEnabled = false
            // Rounds up to whole seconds: 1500 ms left gives (1500+999)/1000 = 2, and 1 ms gives
            // 1, so 0 never shows while the button is disabled.
            button.text = getString(R.string.passport_sms_resend_button_placeholder, ((left + 999) / 1000).toString())
            // Checks again every second until the else branch runs, which posts no further tick.
            handler.postDelayed(resendTick, 1000)
        } else {
            button.isEnabled = true
            button.setText(R.string.passport_sms_resend_button)
        }
    }

    /**
     * The invalid-code, confirmations-limit and rate-limit errors count as custom.
     */
    override fun isCustomError(error: String): Boolean =
        error == "code.invalid" || error == "confirmations_limit.exceeded" || error == "rate.limit_exceeded"

    /**
     * Routed through handleError, so a screen overriding it sees every track error.
     */
    override fun handleTrack(error: EventError) = handleError(error)

    /** The screens' name for [handleTrack]: a wrong code clears the field before the error shows. */
    open fun handleError(eventError: EventError) {
        if (eventError.errorCode == "code.invalid") {
            // A wrong code clears the input, so the user types it again.
            smsCodeInput.setText("")
        }
        super.handleTrack(eventError)
    }

    /**
     * Routed through onLoadingChanged; an override of it must call super to keep the base progress
     * display.
     */
    override fun setProgressVisible(visible: Boolean) = onLoadingChanged(visible)

    /** The screens' name for [setProgressVisible]. */
    open fun onLoadingChanged(isLoading: Boolean) {
        super.setProgressVisible(isLoading)
    }

    companion object {
        /**
         * Both the arguments read in onCreate and the builders of subclasses use this key.
         */
        const val KEY_PHONE_CONFIRMATION_RESULT = "phone_confirmation_result"

        /** The screens' builder: the fragment with the track in its arguments. */
        @JvmStatic
        fun <F : BaseDomikFragment<*, *>> createBaseInstance(track: BaseTrack, create: () -> F): F =
            BaseDomikFragment.newInstance(track, Callable { create() })

        private fun codeLengthOf(result: PhoneConfirmationResult?): Int = when (result) {
            is PhoneConfirmationResult.CodeSent -> result.codeLength
            is PhoneConfirmationResult.BindPhoneConfirmationResult -> result.codeLength
            else -> 0
        }

        /**
         * A deny time of 0 for other or missing results makes resend available immediately.
         */
        private fun denyResendUntilOf(result: PhoneConfirmationResult?): Long = when (result) {
            is PhoneConfirmationResult.CodeSent -> result.denyResendUntil
            is PhoneConfirmationResult.BindPhoneConfirmationResult -> result.denyResendUntil
            else -> 0L
        }

        /**
         * Only a bind-phone result carries a number; any other result gives null.
         */
        private fun phoneNumberOf(result: PhoneConfirmationResult?): String? =
            (result as? PhoneConfirmationResult.BindPhoneConfirmationResult)?.number
    }
}

/** The SMS-code screen's base under the name the registration SMS screen extends. */
internal typealias CommonSmsFragment<V, T> = CommonDomikFragment<V, T>
