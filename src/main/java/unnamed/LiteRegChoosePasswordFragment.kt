/*
 * Shows the password step of lite registration and hands the entered password to the registration
 * view model. An empty password is rejected locally with a password.empty error instead of being
 * submitted. A menu delegate adds a skip action: it is offered only when the current track allows
 * it, reports the skip for this screen, and submits the track without a password. The delegate is
 * wired into menu creation, item selection and view creation, so each of those overrides must keep
 * calling it.
 */
package unnamed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import java.util.concurrent.Callable

internal class LiteRegChoosePasswordFragment : BasePasswordFragment<RegistrationViewModel, com.yandex.passport.internal.ui.domik.d>() {

    private val menuDelegate = SkipButtonController(
        onSkip = {
            viewModel.submitResult(currentTrack)
        },
        isSkipAllowed = {
            currentTrack.I()
        },
        onReportSkip = {
            statefulReporter.E(getScreen())
        }
    )

    override fun onPasswordSubmitted(password: String) {
        if (password.isEmpty()) {
            showError(AuthError("password.empty"))
        } else {
            viewModel.submitPassword(currentTrack, password)
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): RegistrationViewModel {
        return getDomikComponent().newLiteRegChoosePasswordViewModel()
    }

    override fun getScreen() = DomikStatefulReporter.c.LITE_REG_PASSWORD

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuDelegate.inflateMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The delegate sees the item first, and the superclass gets it only when the delegate does
        // not consume it.
        return menuDelegate.onMenuItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuDelegate.onViewCreated(view, savedInstanceState)
    }

    companion object {
        val TAG: String = LiteRegChoosePasswordFragment::class.java.canonicalName!!

        fun createFragment(regTrack: com.yandex.passport.internal.ui.domik.d): LiteRegChoosePasswordFragment {
            val bb = BaseAuthFragment.baseNewInstance(regTrack, Callable { LiteRegChoosePasswordFragment() }) as LiteRegChoosePasswordFragment
            return bb
        }

    }
}
