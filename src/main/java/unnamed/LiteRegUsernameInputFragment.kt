/*
 * Lite-registration screen that collects a first and last name and passes them, together with the
 * registration track, to LiteRegUsernameInputViewModel. When the view is created, it fills in
 * names the track already holds; otherwise it moves accessibility focus. A SkipButtonController
 * supplies an options-menu skip item, which needs options menus to be switched on in onCreate.
 */
package unnamed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.d
import java.util.concurrent.Callable

internal class LiteRegUsernameInputFragment : BaseRegistrationFragment<LiteRegUsernameInputViewModel, d>() {

    /**
     * The skip item is enabled only while track.M() returns true. A click passes the current track
     * to viewModel.onSkip, and the request code comes from the reporter for this screen.
     */
    private val menuDelegate = SkipButtonController(
        onSkipClicked = {
            viewModel.onSkip(track)
        },
        isSkipEnabled = {
            track.M()
        },
        skipRequestCodeProvider = { reporter.E(reporterScreen) }
    )

    override val reporterScreen: DomikStatefulReporter.c
        get() = DomikStatefulReporter.c.LITE_REG_USERNAME

    /**
     * Each name change is forwarded with the current track, so the view model always sees the
     * latest track state.
     */
    override fun onNamesChanged(firstName: String, lastName: String) {
        viewModel.submitNames(track, firstName, lastName)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent) = domikComponent().newLiteRegUsernameInputViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the skip controller would
        // have no menu to inflate into.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuDelegate.inflateMenu(menu, inflater)
    }

    /**
     * The skip controller handles the item first; only items it does not consume reach the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        menuDelegate.onMenuItemSelected(item) || super.onOptionsItemSelected(item)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null track.f().o() means names are already stored, so both inputs are prefilled
        // and onNamesPrefilled is notified. Only when nothing is stored does accessibility focus
        // move to accessibilityFocusView.
        if (track.f().o() != null) {
            firstNameInput().setText(track.f().o()!!.firstName)
            lastNameInput().setText(track.f().o()!!.lastName)
            onNamesPrefilled()
        } else {
            AccessibilityUtils.focusAccessibility(accessibilityFocusView)
        }
        // Runs after prefilling, so the skip controller sees the final view state.
        menuDelegate.onViewCreated(view, savedInstanceState)
    }

    companion object {

        val TAG: String = LiteRegUsernameInputFragment::class.java.canonicalName!!

        fun newInstance(regTrack: d): LiteRegUsernameInputFragment {
            // The cast assumes baseNewInstance returns the instance that the Callable created,
            // with the track attached to it.
            return BaseAuthFragment.baseNewInstance(regTrack, Callable { LiteRegUsernameInputFragment() }) as LiteRegUsernameInputFragment
        }
    }
}
