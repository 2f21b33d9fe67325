/*
 * Runs a phone-number registration screen on top of the base track fragment, which supplies the
 * view model, track, phone field and message view. Continue reads the typed number and asks the
 * view model to request an SMS. The options menu and view setup are both handed to a skip
 * controller, whose callbacks run the view model's skip on the current track. The message view's
 * text is set after the base view is built.
 */
package unnamed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack

/**
 * Экран регистрации по номеру телефона (Lite Reg).
 */
class PhoneNumberRegFragment : BaseTrackFragment<LiteRegPhoneNumberViewModel, RegTrack>() {

    /**
     * The lambdas read viewModel, track and statefulReporter only when the controller invokes
     * them, so building the controller at construction does not touch them.
     */
    private val optionsMenuHelper = SkipButtonController(
            { viewModel.skip(track) },
            { track.K() },
            { statefulReporter.E(reporterScreen) }
    )

    override val reporterScreen: DomikStatefulReporter.c
        get() = DomikStatefulReporter.c.LITE_REG_PHONE

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegPhoneNumberViewModel {
        return getDomikComponent()
                .newLiteRegPhoneNumberViewModel()
    }

    /**
     * Returning true for every code means this screen takes every error the base class offers it.
     */
    override fun shouldHandleError(errorCode: String): Boolean = true

    override fun hasSkipButton(): Boolean = true

    override fun onContinue() {
        val phoneNumber = phoneEditText.text.toString()
        // The raw field text, untrimmed, goes through track.V, and the result is sent with a null
        // second argument.
        viewModel.requestSms(track.V(phoneNumber), null)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenuHelper.inflateMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The controller sees the item first, and the superclass handles it only when the
        // controller returns false.
        return optionsMenuHelper.onMenuItemSelected(menuItem) || super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message: String? = track
                .f()
                .M()
                .e()
        ViewUtils.setTextOrDefault(messageView, message, R.string.passport_social_reg_default_message)

        optionsMenuHelper.onViewCreated(view, savedInstanceState)
    }

    companion object {

        /**
         * The double bang throws on a null canonical name, which a named top-level class like this
         * one does not have.
         */
        private val TAG: String = PhoneNumberRegFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack): PhoneNumberRegFragment {
            // Hands regTrack and the factory reference to baseNewInstance, which returns the
            // fragment.
            return baseNewInstance(regTrack, PhoneNumberRegFragment.Companion::createFragment)
        }


        fun createFragment(): PhoneNumberRegFragment {
            return PhoneNumberRegFragment()
        }

        fun getTag(): String {
            return TAG
        }
    }
}
