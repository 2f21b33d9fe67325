/*
 * Screen for the SMS code step of lite registration. It takes its view model from the Domik
 * component and routes the options menu and view setup through a SkipButtonController. Its factory
 * stores a phone confirmation result in the fragment arguments.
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

class LiteRegSmsFragment : BaseFragment<LiteRegSmsViewModel, d>() {
    /**
     * The lambdas read viewModel, currentTrack and statefulReporter only when the controller
     * invokes them, not when the fragment is constructed.
     */
    private val menuHelper = SkipButtonController(
            { viewModel.skip(currentTrack) },
            { currentTrack.K() },
            { statefulReporter.E(getStatefulType()) }
    )

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegSmsViewModel {
        return getDomikComponent().newLiteRegSmsViewModel()
    }

    override fun getStatefulType(): DomikStatefulReporter.c = DomikStatefulReporter.c.LITE_REG_SMSCODE

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuHelper.inflateMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The controller handles the item first; the base fragment sees it only when the
        // controller returns false.
        return menuHelper.onMenuItemSelected(menuItem) || super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuHelper.onViewCreated(view, savedInstanceState)
    }

    companion object {

        val CANONICAL_NAME: String = LiteRegSmsFragment::class.java.canonicalName!!

        fun createWithResult(regTrack: d,
                             result: PhoneConfirmation): LiteRegSmsFragment {
            // The !! throws if baseNewInstance left the arguments null.
            return (baseNewInstance(regTrack) { LiteRegSmsFragment() } as LiteRegSmsFragment)
                    .also { it.arguments!!.putParcelable("phone_confirmation_result", result) }
        }
    }
}
