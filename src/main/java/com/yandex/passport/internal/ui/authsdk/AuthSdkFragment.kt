/*
 * Shows the AuthSdk permission screen for the request stored in this fragment's arguments, and
 * lets the user accept, decline, retry or switch account. Its buttons and toolbar menu call the
 * per-fragment AuthSdkViewModel. That view model drives the screen back by emitting action events,
 * each applied to this fragment as an AuthSdkView, which calls showError, onAuthResult and the
 * other callbacks below. Outcomes that leave the screen, such as a received token or a cancel, go
 * to the activity-scoped AuthSdkViewModel2. Activities launched for result report back through
 * onActivityResult into the view model.
 */
package com.yandex.passport.internal.ui.authsdk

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
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.internal.network.response.PermissionsResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.PassportActivity
import com.yandex.passport.internal.ui.base.BaseFragment
import com.yandex.passport.legacy.ViewHelper
import app.log.LogLevel
import app.log.Logger2
import java.io.IOException

/**
 * The fragment that shows permissions' list for the given AuthSdk params.
 */
internal class AuthSdkFragment : BaseFragment<AuthSdkViewModel>(), AuthSdkView {

    /**
     * Scoped to the activity rather than the fragment, so the hosting activity sees the same
     * instance. The lazy delegate keeps requireActivity from running before the fragment is
     * attached.
     */
    private val commonViewModel: AuthSdkViewModel2 by lazy { ViewModelProvider(requireActivity()).get(AuthSdkViewModel2::class.java) }

    /**
     * Assigned in onCreateView; all access goes through getViewHolder, which throws while this is
     * still null.
     */
    private var viewHolder: PermissionsView? = null

    private val imageLoadingClient: ImageRequester by lazy { PassportDi.getInstance().imageLoadingClient }

    private var disallowAccountChange = false

    /**
     * Kept so createViewModel can pass the restored state to AuthSdkViewModel; it is assigned
     * before super.onCreate runs.
     */
    private var savedState: Bundle? = null

    /**
     * Written only by newInstance, so a fragment created any other way falls back to the old
     * layout.
     */
    private val newDesignOn: Boolean by lazy {
        requireArguments().getBoolean("new_design_on", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        disallowAccountChange =
            requireArguments().getBoolean("com.yandex.auth.DISALLOW_ACCOUNT_CHANGE")
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_auth_sdk, menu)
        // When the caller forbids changing accounts, the menu entry that opens the account router
        // is hidden.
        if (disallowAccountChange) menu.findItem(R.id.action_change_account).isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = if (newDesignOn) {
            R.layout.passport_fragment_sdk_login_redesign
        } else R.layout.passport_fragment_sdk_login
        val view = inflater.inflate(layoutId, container, false)
        viewHolder = PermissionsView(view, newDesignOn, imageLoadingClient)
        // The inflated layout may have no toolbar. When it has one, it becomes the activity's
        // action bar, which requires the host to be a PassportActivity, since the cast throws
        // otherwise.
        if (getViewHolder().toolbar != null) {
            (requireActivity() as PassportActivity).setSupportActionBar(getViewHolder().toolbar)
            (requireActivity() as PassportActivity).displayHomeAsUp()
        }
        getViewHolder().declineButton.setOnClickListener { viewModel.onCancel() }
        getViewHolder().acceptButton.setOnClickListener { viewModel.continueAuth() }
        getViewHolder().retryButton.setOnClickListener { viewModel.scheduleProcessing() }
        // The button is nullable and is wired only if the chosen layout contains it; it opens the
        // same router as the menu item.
        getViewHolder().otherAccountButton?.setOnClickListener {
            viewModel.openRouter(true)
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_change_account -> {
                viewModel.openRouter(true)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted action calls back into this fragment through the AuthSdkView methods, so
        // the view model decides which screen state is shown.
        viewModel.actionEvents.observeNonNull(
            viewLifecycleOwner,
            { it.apply(this) }
        )
        viewModel.navigationEvents.observe(
            viewLifecycleOwner,
            {
                // The request code is kept so the result, delivered to onActivityResult, can be
                // matched by the view model.
                startActivityForResult(it.createIntent(requireContext()), it.requestCode)
            }
        )
    }

    override fun cancel() {
        // Cancelling only sets loadingEvents to true on the shared view model; what happens next
        // is decided by its observers.
        commonViewModel.loadingEvents.value = true
    }

    /**
     * Clears the current state, shows the error layout and picks the message by exception type. An
     * IOException gives the network text. A MessageNetworkException whose message is exactly
     * "app_id.not_matched" or "fingerprint.not_matched" gives the developer-error text. For
     * example, "fingerprint.not_matched" shows the developer error, while any other message or
     * exception type shows the try-again text.
     */
    override fun showError(errorCode: EventError, masterAccount: MasterAccount) {
        val throwable = errorCode.exception
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.ERROR, null, "Auth sdk error", throwable)
        }
        getViewHolder().resetState()
        getViewHolder().errorLayout.visibility = View.VISIBLE

        when (throwable) {
            // network
            is IOException -> getViewHolder().run {
                errorText.setText(R.string.passport_error_network)
            }
            // auth sdk
            is MessageNetworkException -> {
                getViewHolder().run {
                    if (throwable.message != "app_id.not_matched" && throwable.message != "fingerprint.not_matched") {
                        errorText.setText(R.string.passport_am_error_try_again)
                    } else {
                        errorText.setText(R.string.passport_error_auth_sdk_developer_error)
                    }
                }
            }
            // retry
            else -> getViewHolder().run {
                errorText.setText(R.string.passport_am_error_try_again)
            }
        }
    }

    override fun onAccountSelected(masterAccount: MasterAccount?) {
        // Progress stays on until onAuthResult or showError resets the holder's state.
        getViewHolder().showProgress()
    }

    override fun onAuthResult(permissionsResult: PermissionsResult, selectedAccount: MasterAccount) {
        getViewHolder().resetState()
        getViewHolder().contentLayout.visibility = View.VISIBLE
        getViewHolder().loadAppIcon(permissionsResult.iconUrl, viewModel)
        getViewHolder().loadAvatar(selectedAccount.trackId, viewModel)
        // The account label shown in the text and on the other-account button comes from
        // selectedAccount.normalizedDisplayLogin.
        val accountName = selectedAccount.normalizedDisplayLogin.orEmpty()
        val tag = if (newDesignOn) {
            getString(
                R.string.passport_sdk_ask_access_text_redesign,
                permissionsResult.title
            )
        } else {
            // The account name is passed as the last format argument, and the bold span below
            // relies on it ending the formatted text.
            val text = getString(R.string.passport_sdk_ask_access_text, permissionsResult.title, accountName)
            val ssb = SpannableStringBuilder(text)
            // The span covers the last accountName.length characters. For a 40-character text and
            // a 6-character name, start is 34 and end is 40. With an empty name, start equals end
            // and nothing is bolded.
            val start = text.length - accountName.length
            val end = text.length
            ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            ssb
        }
        getViewHolder().appNameText.text = tag
        getViewHolder().setScopes(permissionsResult.scopes)
        if (newDesignOn) {
            getViewHolder().otherAccountButton?.text = selectedAccount.normalizedDisplayLogin
            // When the account has a non-blank email, it is embedded in the accept label;
            // otherwise the generic allow label is used.
            getViewHolder().acceptButton.text = if (selectedAccount.email.isNullOrBlank()) {
                getString(R.string.passport_sdk_ask_access_allow_button)
            } else {
                getString(R.string.passport_auth_sdk_accept_button, selectedAccount.email)
            }
            // Takes the arrow from the theme attribute and falls back to the light drawable; it is
            // placed in the right slot of the other-account button.
            val iconChooser = ViewHelper.getThemeDrawable(
                requireContext(),
                requireContext().theme,
                R.attr.passportIcDownArrow,
                R.drawable.passport_ic_down_arrow_light
            )
            getViewHolder().otherAccountButton?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                iconChooser,
                null
            )
        }
    }

    override fun onTokenReceived(resultContainer: AuthResult) {
        // Hands the result to the activity-scoped view model, whose observers take it from here.
        commonViewModel.navigationEvents.value = resultContainer
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): AuthSdkViewModel {
        // Reads the properties that newInstance stored; fromBundle throws if they are missing.
        val properties = AuthSdkProperties.fromBundle(requireArguments())
        return AuthSdkViewModel(
            component.eventReporter,
            component.accountsRetriever,
            component.accountsUpdater,
            component.clientChooser,
            requireActivity().application,
            properties,
            component.personProfileHelper,
            savedState
        )
    }

    /**
     * Valid only from onCreateView onwards; an earlier call throws IllegalStateException.
     */
    private fun getViewHolder(): PermissionsView = viewHolder ?: throw IllegalStateException("Illegal access to viewHolder")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both callbacks are intentionally no-ops on this screen; progress is shown through
     * showProgress instead.
     */
    override fun setProgressVisible(isLoading: Boolean) {}
    override fun handleTrack(errorCode: EventError) {}

    companion object {
        /**
         * Puts the parceled properties and the design flag into the same arguments bundle, which
         * createViewModel and newDesignOn later read.
         */
        fun newInstance(properties: AuthSdkProperties, isNewDesignOn: Boolean): AuthSdkFragment =
            AuthSdkFragment().apply {
                arguments = properties.toBundle()
                arguments!!.putBoolean("new_design_on", isNewDesignOn)
            }
    }
}
