/*
 * Shows the name-entry step of lite registration on top of DomikUsernameFragment and adds a skip
 * item to the options menu. Entered names go to the view model through submitName, while skipping
 * logs in with the track unchanged. When the track already carries personal info, the fields are
 * prefilled as the view is created; otherwise accessibility focus goes to the message view. Menu
 * and view lifecycle calls are passed on to SkipMenuController after the base class handles them.
 */
package com.yandex.passport.internal.ui.domik.litereg.username

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.AccessibilityAnnouncer
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.DomikUsernameFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipMenuController
import java.util.concurrent.Callable

internal class LiteRegUsernameInputFragment : DomikUsernameFragment<LiteRegUsernameViewModel, LiteTrack>() {

    /**
     * The item is offered only when the track's isNameSkippable returns true. Skipping bypasses
     * the empty-name checks in submitUsername.
     */
    private val toolbarHelper = SkipMenuController(
        onSkipClicked = {
            viewModel.loginWithTrack(currentTrack)
        },
        shouldBeShown = {
            currentTrack.isNameSkippable()
        },
        onSkipMenuShown = {
            statefulReporter.reportSkip(analyticsScreen)
        }
    )

    override val analyticsScreen: DomikStatefulReporter.Screen
        get() = DomikStatefulReporter.Screen.LITE_REG_USERNAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call Android does not invoke onCreateOptionsMenu for the fragment, so the
        // skip item would never be added.
        setHasOptionsMenu(true)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegUsernameViewModel {
        return domikComponent.newLiteRegUsernameInputViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        toolbarHelper.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return toolbarHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    /**
     * Empty names are checked by the view model, which posts an error event instead of proceeding.
     */
    override fun submitName(firstName: String, lastName: String) {
        viewModel.submitUsername(currentTrack, firstName, lastName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both fields get the track's names before fillNameFields runs.
        if (currentTrack.properties.personalInfo != null) {
            firstNameView.setText(currentTrack.properties.personalInfo!!.firstName)
            lastNameView.setText(currentTrack.properties.personalInfo!!.lastName)
            fillNameFields()
        } else {
            AccessibilityAnnouncer.requestAccessibilityFocus(messageView)
        }
        // Called last, after the fields are prefilled or focus is requested.
        toolbarHelper.onViewCreated(view, savedInstanceState)
    }

    companion object {

        private val TAG: String = LiteRegUsernameInputFragment::class.java.canonicalName!!

        fun getTag(): String {
            return TAG
        }

        fun newInstanceForTrack(regTrack: LiteTrack) : LiteRegUsernameInputFragment =
            BaseDomikFragment.baseNewInstance(regTrack, Callable { LiteRegUsernameInputFragment() }) as LiteRegUsernameInputFragment
    }
}
