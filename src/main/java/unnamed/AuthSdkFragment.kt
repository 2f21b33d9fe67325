/*
 * Drives the auth SDK consent screen: it inflates one of two layouts chosen by a boolean argument,
 * wires the buttons to AuthSdkViewModel and redraws itself as each ViewState applies itself
 * through the AuthSdkView callbacks below. Activity launches that the view model emits as events
 * are started for result, and their results go back to the view model. Final results and loading
 * flags are posted to an activity-scoped LoginViewModel for the host to observe. Instances should
 * come from create, because onCreate, createViewModel and the lazy design flag all call
 * requireArguments, which throws when no arguments are set.
 */
package unnamed

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import java.io.IOException

/**
 * Bundle key under which create stores the design flag that isNewDesignOn reads back.
 */
private const val NEW_DESIGN_ON = "new_design_on"

internal class AuthSdkFragment : BaseFragment<AuthSdkViewModel>(), AuthSdkView {

    private val imageLoadingClient: ImageLoadingClient by lazy {
        AppComponents.get().imageLoadingClient
    }
    /**
     * Scoped to the activity rather than the fragment, so the values posted here are shared with
     * anything else that uses the activity's ViewModel store.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
    }

    /**
     * Lazy so the arguments are read only on first use; reads false when the key is absent.
     */
    private val isNewDesignOn by lazy {
        requireArguments().getBoolean(NEW_DESIGN_ON, false)
    }

    /**
     * Assigned in onCreateView; while it is null, requireViewHolder throws IllegalStateException.
     */
    private var viewHolder: AuthSdkViewHolder? = null
    private var disAllowAccountChange: Boolean = false
    /**
     * Assigned before super.onCreate is called, so it is already set if createViewModel runs
     * during that call.
     */
    private var savedInstanceState: Bundle? = null
    private fun requireViewHolder(): AuthSdkViewHolder {
        return viewHolder ?: throw IllegalStateException("Illegal access to viewHolder")
    }

    private fun onCancelClicked(view: View) {
        viewModel.onCancel()
    }

    private fun onRetryClicked(view: View) {
        viewModel.onRetryRequested()
    }

    private fun onScheduleClicked(view: View) {
        viewModel.scheduleStateUpdate()
    }

    private fun onLoginClicked(view: View) {
        viewModel.launchLogin(true)
    }

    /**
     * The state object decides which AuthSdkView callback to invoke on this fragment.
     */
    private fun onStateChanged(state: AuthSdkViewModel.ViewState) {
        state.apply(this)
    }

    /**
     * The view model picks the intent and request code; the outcome returns through
     * onActivityResult.
     */
    private fun onActivityStarted(info: ShowActivityInfo) {
        startActivityForResult(info.buildIntent(requireContext()), info.requestCode())
    }

    /**
     * The view model matches requestCode against the launches it requested.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing key reads as false, so the account can be changed unless the caller set this
        // flag.
        disAllowAccountChange = requireArguments().getBoolean("com.yandex.auth.DISALLOW_ACCOUNT_CHANGE")
        this.savedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_auth_sdk, menu)
        if (disAllowAccountChange) {
            menu.findItem(R.id.action_change_account).isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The new-design layout is used only when the create flag was true; both layouts feed the
        // same view holder.
        val view = inflater.inflate(
            if(isNewDesignOn)
                R.layout.passport_fragment_sdk_login_redesign
            else
                R.layout.passport_fragment_sdk_login, container, false
        )
        viewHolder = AuthSdkViewHolder(view, isNewDesignOn, imageLoadingClient)
        // One of the layouts may have no toolbar; only when one exists is it installed, which
        // requires the host activity to implement ActivityWithActionBar or the cast throws.
        if (requireViewHolder().toolbar() != null) {
            (requireActivity() as ActivityWithActionBar).setSupportActionBar(requireViewHolder().toolbar())
            (requireActivity() as ActivityWithActionBar).displayHomeAsUp()
        }
        requireViewHolder().cancelButton().setOnClickListener { view ->
            onCancelClicked(view)
        }
        requireViewHolder().retryButton().setOnClickListener { view ->
            onRetryClicked(view)
        }
        requireViewHolder().scheduleButton().setOnClickListener { view ->
            onScheduleClicked(view)
        }
        // The login button may be absent from the layout, so the listener is attached only when it
        // exists.
        requireViewHolder().loginButton()?.setOnClickListener { view ->
            onLoginClicked(view)
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu item and the login button both call launchLogin(true).
        return if (item.itemId == R.id.action_change_account) {
            viewModel.launchLogin(true)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle so observers detach when the view is destroyed and attach
        // again when it is recreated.
        viewModel.state.observe(viewLifecycleOwner, { onStateChanged(it) })
        viewModel.events.observe(viewLifecycleOwner, { onActivityStarted(it) })
    }

    override fun onAuthStarted(selectedAccount: MasterAccount?) {
        requireViewHolder().showLoading()
    }

    /**
     * Replaces the loading or error state with the content view, then fills the app name, account
     * name, title and scopes.
     */
    override fun onPermissionsResult(permissionsResult: PermissionsResult, selectedAccount: MasterAccount) {
        requireViewHolder().hideContent()
        requireViewHolder().contentView().visibility = View.VISIBLE
        requireViewHolder().bindAppName(permissionsResult.appName(), viewModel)
        requireViewHolder().bindAccountName(selectedAccount.displayName, viewModel)
        val login = selectedAccount.avatarUrl
        val title: CharSequence
        if (isNewDesignOn) {
            title = getString(R.string.passport_sdk_ask_access_text_redesign, permissionsResult.title())
        } else {
            val titleString = getString(R.string.passport_sdk_ask_access_text, permissionsResult.title(), login)
            val spannableStringBuilder = SpannableStringBuilder(titleString)
            // Bolds the final login.length characters of the formatted text; for a 40-character
            // title and an 8-character value the span covers indices 32 to 40.
            spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), titleString.length - login.length, titleString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            title = spannableStringBuilder
        }
        requireViewHolder().titleView().text = title
        requireViewHolder().setScopesText(permissionsResult.description())
        if(isNewDesignOn){
            requireViewHolder().loginButton()?.text = selectedAccount.avatarUrl
            // The comparison is true when firstName is null or blank, so the generic allow label
            // is used; otherwise the label includes the name.
            requireViewHolder().retryButton().text = if(selectedAccount.firstName?.isBlank() != false){
                getString(R.string.passport_sdk_ask_access_allow_button)
            } else {
                getString(R.string.passport_auth_sdk_accept_button, selectedAccount.firstName)
            }
            // Resolves the arrow icon from the theme attribute, with the light drawable as the
            // fallback.
            val iconRes = DrawableUtils.getThemedDrawable(
                requireContext(),
                requireContext().theme,
                R.attr.passportIcDownArrow,
                R.drawable.passport_ic_down_arrow_light
            )
            requireViewHolder().loginButton()?.setCompoundDrawablesWithIntrinsicBounds(null, null, iconRes, null)
        }
    }

    override fun onErrorReceived(errorCode: AuthError) {
    }

    override fun onResult(resultContainer: ResultContainer) {
        // postValue may be called from any thread and delivers on the main thread.
        loginViewModel.resultLiveData.postValue(resultContainer)
    }

    /**
     * Logs the cause only when logging is enabled, then swaps the content for the error view with
     * a message chosen from the cause.
     */
    override fun onError(errorCode: AuthError, masterAccount: MasterAccount) {
        val cause = errorCode.cause()
        if (AppLogger.isEnabled) {
            AppLogger.log(LogLevel.ERROR, null, "Auth sdk error", cause)
        }
        requireViewHolder().hideContent()
        requireViewHolder().errorView().visibility = View.VISIBLE
        when {
            cause is IOException -> {
                requireViewHolder().errorText().setText(R.string.passport_error_network)
            }
            // Only these two exact messages count as a developer error; any other AuthSdkException
            // falls through to the generic retry text.
            cause is AuthSdkException
                    && ("app_id.not_matched" == cause.message || "fingerprint.not_matched" == cause.message) -> {
                requireViewHolder().errorText().setText(R.string.passport_error_auth_sdk_developer_error)
            }
            else -> {
                requireViewHolder().errorText().setText(R.string.passport_am_error_try_again)
            }
        }
    }

    override fun onDesignChanged(isNewDesign: Boolean) {
    }

    override fun onLoading() {
        loginViewModel.loadingLiveData.postValue(true)
    }

    /**
     * Builds the view model from the process component's services, the properties parsed from
     * arguments and the state saved in onCreate.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): AuthSdkViewModel {
        val arguments = requireArguments()
        val properties = AuthSdkProperties.fromBundle(arguments)
        return AuthSdkViewModel(
            component.eventReporter,
            component.accountsRetriever,
            component.accountsUpdater,
            component.clientChooser,
            requireActivity().application,
            properties,
            component.personProfileHelper,
            component.suggestedLanguageUseCase,
            savedInstanceState
        )
    }

    companion object {

        /**
         * Puts the properties bundle and the design flag into one arguments bundle that the
         * getters above read back.
         */
        fun create(properties: AuthSdkProperties, isNewDesignOn: Boolean): AuthSdkFragment {
            return AuthSdkFragment().apply {
                arguments = properties.toBundle().apply {
                    putBoolean(NEW_DESIGN_ON, isNewDesignOn)
                }
            }
        }
    }
}
