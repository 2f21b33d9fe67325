/*
 * The phone-number step of lite registration. Submitting asks the view model's SMS interaction to
 * send a code to the typed number. The skip menu item, shown only while
 * currentTrack.isPhoneSkippable is true, instead registers with the track as it is. On view
 * creation the fragment fills messageText from the social registration properties, with a default
 * string resource as fallback, and then lets the controller set up. Every error code counts as
 * custom, and shouldClearTrackOnError returns true for the base class.
 */
package com.yandex.passport.internal.ui.domik.litereg.phone

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipMenuController
import com.yandex.passport.legacy.ViewHelper

/**
 * Фрагмент с полем ввода номера телефоном для регистрации.
 */
internal class LiteRegPhoneNumberFragment : BasePhoneNumberFragment<PhoneNumberViewModel, LiteTrack>() {

    override fun getStatefulType() = DomikStatefulReporter.Screen.LITE_REG_PHONE

    private val liteRegDelegate = SkipMenuController(
        onSkipClicked = { viewModel.registerPhone(currentTrack) },
        shouldBeShown = { currentTrack.isPhoneSkippable },
        onSkipMenuShown = { statefulReporter.reportSkipShown(statefulType) }
    )

    /**
     * Returns true for every code, whatever its value.
     */
    override fun isCustomError(errorCode: String): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        liteRegDelegate.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = currentTrack.properties.socialRegistrationProperties.message
        // R.string.passport_social_reg_default_message is the fallback passed with the track's
        // social registration message.
        ViewHelper.setTextOrFallback(messageText, message, R.string.passport_social_reg_default_message)
        // Runs after the base view and the message text are set up.
        liteRegDelegate.onViewCreated(view, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The controller is asked first, and the base class handles the item only if the
        // controller returns false.
        return liteRegDelegate.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun submit() {
        // The raw input text is placed on the track with no check here. The second argument to
        // sendSms is always null from this screen.
        viewModel.phoneConfirmationInteraction.sendSms(currentTrack.withPhoneNumber(phoneNumberInput.text.toString()), null)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): PhoneNumberViewModel {
        return domikComponent.newLiteRegPhoneNumberViewModel()
    }

    /**
     * Always true for this screen.
     */
    override fun shouldClearTrackOnError(): Boolean = true

    companion object {
        val TAG: String = LiteRegPhoneNumberFragment::class.java.canonicalName!!

        fun newInstance(regTrack: LiteTrack): LiteRegPhoneNumberFragment {
            return baseNewInstance(regTrack) { LiteRegPhoneNumberFragment() }
        }
    }
}
