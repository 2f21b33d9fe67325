/*
 * Shows the SMS-code step of lite registration, reusing CommonDomikFragment for the code screen
 * and adding a skip item to the options menu. SkipMenuController is given three callbacks: the
 * skip action, a visibility test and a report for when the item is shown. The fragment forwards
 * its menu and view lifecycle calls to the controller after the base class has handled them.
 */
package com.yandex.passport.internal.ui.domik.litereg.sms

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.CommonDomikFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipMenuController
import java.util.concurrent.Callable

internal class LiteRegSmsFragment : CommonDomikFragment<LiteRegSmsViewModel, LiteTrack>() {

    /**
     * Skipping sends the current track to the view model's submitCode, which logs in without a
     * confirmed phone. The item is offered only when the track reports isPhoneSkippable.
     */
    private val toolbarHelper = SkipMenuController(
        onSkipClicked = {
            viewModel.submitCode(currentTrack)
        },
        shouldBeShown = {
            currentTrack.isPhoneSkippable
        },
        onSkipMenuShown = {
            statefulReporter.reportSkip(analyticsScreen)
        }
    )

    override val analyticsScreen: DomikStatefulReporter.Screen
        get() = DomikStatefulReporter.Screen.LITE_REG_SMSCODE

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegSmsViewModel {
        return domikComponent.newLiteRegSmsViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        toolbarHelper.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The helper is asked first, and the base handler runs only when the helper returns false
        // for the item.
        return toolbarHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarHelper.onViewCreated(view, savedInstanceState)
    }

    companion object {

        private val TAG = LiteRegSmsFragment::class.java.canonicalName!!

        fun getTag() = TAG

        /**
         * The !! throws if baseNewInstance yields a fragment without an arguments bundle. The
         * confirmation result is added to that bundle under the phone_confirmation_result key.
         */
        fun newInstanceWithResult(regTrack: LiteTrack, result: PhoneConfirmationResult): LiteRegSmsFragment =
            (BaseDomikFragment.baseNewInstance(regTrack, Callable { LiteRegSmsFragment() }) as LiteRegSmsFragment)
                .also { it.arguments!!.putParcelable("phone_confirmation_result", result) }
    }
}
