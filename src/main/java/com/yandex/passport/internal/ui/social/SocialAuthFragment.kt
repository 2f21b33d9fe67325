/*
 * Hosts one social sign-in flow and relays its authenticator's results to the activity that holds
 * it. onCreate stores the saved state, event reporter and social configuration before calling
 * super, and createViewModel reads them to build the authenticator. onViewCreated observes four
 * authenticator streams: accounts go to the listener, a true loading flag posts a back press,
 * activity requests launch through startActivityForResult and a boolean restarts sign-in through
 * the listener. Activity results go back into the authenticator, and errors arrive in handleTrack,
 * which shows a dialog that backs out of the screen.
 */
package com.yandex.passport.internal.ui.social

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.WarningDialogBuilder
import com.yandex.passport.internal.ui.base.ActivityRequest
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.social.authenticators.BaseSocialAuthenticator
import com.yandex.passport.legacy.ViewHelper
import app.log.LogLevel
import app.log.Logger2
import java.io.IOException

internal class SocialAuthFragment : BaseDomikFragment<BaseSocialAuthenticator, DomikTrack>() {

    /**
     * The holding activity must implement SocialAuthListener, and the check repeats on every
     * access; if the fragment is detached, activity is null, so the check fails and
     * requireActivity throws IllegalStateException before the RuntimeException is built.
     */
    private val socialAuthListener: SocialAuthListener
        get() {
            if (activity !is SocialAuthListener) {
                throw RuntimeException(requireActivity().toString() + " must implement SocialAuthListener")
            }
            return activity as SocialAuthListener
        }

    private lateinit var progress: ProgressBar
    /**
     * Null on first creation; it is kept only so createViewModel can pass it to the authenticator
     * factory.
     */
    private var savedInstanceState: Bundle? = null

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.SOCIAL

    /**
     * The Handler uses the looper of the calling thread, so the back press runs after the current
     * observer callback returns, not inside it.
     */
    private fun scheduleBackPress(finishRequested: Boolean) {
        val handler = Handler()
        handler.post { finishIfRequested(finishRequested, this@SocialAuthFragment) }
    }

    private fun notifyAccountAuthenticated(account: MasterAccount) {
        socialAuthListener.onAccountSelected(account)
    }

    private fun handleAccountResult(account: MasterAccount) {
        notifyAccountAuthenticated(account)
    }

    /**
     * Only a true flag leads to a back press; false still posts a runnable that does nothing.
     */
    private fun handleNativeFlag(finishRequested: Boolean) {
        scheduleBackPress(finishRequested)
    }

    private fun startAuthActivity(info: ActivityRequest) {
        startActivityForResult(info.createIntent(requireContext()), info.requestCode)
    }

    /**
     * Always restarts as a new sign-in, with isRelogin false and no suggested account; only the
     * native flag is passed on.
     */
    private fun startAuthFromListener(useNative: Boolean) {
        socialAuthListener.startAuth(false, configuration, useNative, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = domikComponent.domikDesignProvider.progressLayout
        val view = inflater.inflate(layout, container, false)
        // The progress layout from the design provider must contain R.id.progress, or the !!
        // throws.
        progress = view.findViewById<ProgressBar>(R.id.progress)!!
        ViewHelper.tintProgressBar(requireContext(), progress, R.color.passport_progress_bar)
        return view
    }

    /**
     * Left empty on purpose; the spinner is shown in onStart and hidden in onStop instead.
     */
    override fun setProgressVisible(visible: Boolean) {
    }

    override fun onStop() {
        progress.visibility = View.GONE
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        progress.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and attached again when it is recreated.
        viewModel.accountEvent.observeNonNull(viewLifecycleOwner) { masterAccount -> handleAccountResult(masterAccount) }
        viewModel.loadingEvent.observeNonNull(viewLifecycleOwner) { finishRequested -> handleNativeFlag(finishRequested) }
        viewModel.activityInfoEvent.observe(viewLifecycleOwner) { request -> startAuthActivity(request) }
        viewModel.booleanEvent.observe(viewLifecycleOwner) { useNative -> startAuthFromListener(useNative) }
    }

    /**
     * An IOException shows the network message; any other throwable shows the unknown-error
     * message and is also reported with the code "unknown". Both the OK button and cancelling the
     * dialog press back on the activity.
     */
    override fun handleTrack(errorCode: EventError) {
        val throwable = errorCode.exception
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.ERROR, null, "Social auth error", throwable)
        }

        val activity = requireActivity()
        val errorMessageId: Int
        if (throwable is IOException) {
            errorMessageId = R.string.passport_error_network
        } else {
            errorMessageId = R.string.passport_reg_error_unknown
            eventReporter.reportUiError(EventError("unknown", throwable))
        }
        val dialog = WarningDialogBuilder(activity, domikComponent.domikDesignProvider.warningDialogLayout)
                .setTitleRes(R.string.passport_error_dialog_title)
                .setMessageRes(errorMessageId)
                .setPositiveButton(android.R.string.ok) { _, _ -> activity.onBackPressed() }
                .setOnCancelListener { activity.onBackPressed() }
                .create()
        dialog.show()
        showDialog(dialog)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The authenticator sees the result before the base fragment handles it.
        viewModel.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        eventReporter = PassportDi.getInstance().eventReporter
        // The "social-type" key is written by newInstance; without it, or without any arguments,
        // the !! throws. It must be set before super.onCreate because createViewModel reads
        // configuration.
        configuration = arguments!!.getParcelable<SocialConfiguration>("social-type")!!
        super.onCreate(savedInstanceState)
    }

    override fun isCustomError(errorCode: String): Boolean {
        return true
    }

    /**
     * Reads "use-native" and an optional suggested account from the arguments, and gets the client
     * id from the configuration id. Before the factory runs, it copies the session hash of the
     * stateful reporter into the social reporter.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): BaseSocialAuthenticator {
        val clientChooser = component.clientChooser
        val loginController = component.loginController
        val useNativeChooser = arguments!!.getBoolean("use-native")
        val suggestedAccount = MasterAccount.MasterAccountBundles.extractMasterAccountOrNull(arguments!!)
        val statefulReporter = PassportDi.getInstance().statefulReporter
        val accountAnalyticsReporter = PassportDi.getInstance().socialReporter
        accountAnalyticsReporter.setSessionHash(statefulReporter.getSessionHash())

        val clientId = SocialConfiguration.getClientId(configuration.id, requireContext())

        return DefaultSocialAuthenticatorFactory(
                track,
                configuration,
                clientChooser,
                accountAnalyticsReporter,
                requireContext(),
                loginController,
                useNativeChooser,
                suggestedAccount,
                savedInstanceState,
                clientId
        ).createAuthenticator()
    }

    /**
     * It is assigned in onCreate, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var configuration: SocialConfiguration

    companion object {
        @JvmField
        val TAG: String = SocialAuthFragment::class.java.canonicalName!!

        /**
         * Writes the keys that onCreate and createViewModel read back. "uid" is stored as null,
         * and the account bundle is merged in only when a suggested account is given.
         */
        fun newInstance(
            track: DomikTrack,
            configuration: SocialConfiguration,
            useNative: Boolean,
            suggestedAccount: MasterAccount?
        ): SocialAuthFragment {
            val args = Bundle()
            args.putParcelable("track", track)
            args.putParcelable("social-type", configuration)
            args.putParcelable("uid", null)
            args.putBoolean("use-native", useNative)
            if (suggestedAccount != null) {
                args.putAll(MasterAccount.MasterAccountBundles.wrapMasterAccount(suggestedAccount))
            }
            val fragment = SocialAuthFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The runnable can run after the fragment has been detached; activity is then null, and
         * nothing happens.
         */
        private fun finishIfRequested(finishRequested: Boolean, fragment: SocialAuthFragment) {
            if (finishRequested) {
                fragment.activity?.onBackPressed()
            }
        }
    }
}
