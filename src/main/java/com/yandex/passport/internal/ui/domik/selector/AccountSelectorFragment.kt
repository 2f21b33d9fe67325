/*
 * Shows a bottom sheet listing the saved accounts, where the user can pick one to log in again,
 * add another account, or remove one after confirming. The arguments bundle carries the track, the
 * wrapped account list and the frozen experiments. onCreate reads them before onCreateView and
 * onViewCreated use the fields it sets. AccountSelectorViewModel does the reloading, relogin and
 * removal, and LiveData observers pass its results to the host activity through
 * AccountSelectorListener. masterAccounts is shared state: each reload replaces it, and it is also
 * written back into the arguments.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.ViewModelFactory
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BaseBottomSheetFragment
import com.yandex.passport.internal.ui.domik.DomikLayoutConfig
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.legacy.NonNullChecks
import java.util.Collections

internal class AccountSelectorFragment : BaseBottomSheetFragment() {
    private lateinit var statefulReporter: DomikStatefulReporter
    private lateinit var recyclerView: RecyclerView
    private lateinit var currentTrack: DomikTrack
    /**
     * Built when the fragment is constructed; the adapter's first callback routes to
     * onAccountSelected and its second to showRemoveAccountDialog, so both depend on
     * statefulReporter and viewModel being set by onCreate.
     */
    private val accountsAdapter = AccountsAdapter(
        PassportDi.getPassportProcessGlobalComponent().imageLoadingClient,
        { masterAccount: MasterAccount -> this.onAccountSelected(masterAccount) },
        { masterAccount: MasterAccount -> this.showRemoveAccountDialog(masterAccount) })
    private lateinit var buttonNext: Button
    private lateinit var buttonAddAccountSingleMode: Button
    private lateinit var buttonAddAccountMultipleMode: View
    private lateinit var textMessage: View
    private lateinit var progressBar: ProgressBar
    
    /**
     * First filled from the arguments in onCreate, then replaced by every non-null reload;
     * updateUi sorts it in place with AccountComparator.
     */
    private lateinit var masterAccounts: List<MasterAccount>
    
    private lateinit var viewModel: AccountSelectorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bundle = requireArguments()
        // The frozen experiments in the arguments decide which bottom-dialog layout is inflated.
        val frozenExperiments = FrozenExperiments.readFromBundle(bundle)
        val layoutConfig = DomikLayoutConfig(frozenExperiments)
        val view = LayoutInflater.from(context).inflate(
            layoutConfig.bottomDialogAccountSelectorLayout,
            container,
            false
        )
        // A click that reaches the root view finishes the whole host activity rather than just
        // closing this sheet.
        view.setOnClickListener { v: View ->
            activity?.finish()
        }
        textMessage = view.findViewById<View>(R.id.text_message)!!
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler)!!
        buttonAddAccountSingleMode = view.findViewById<Button>(R.id.button_other_account_single_mode)!!
        buttonAddAccountMultipleMode = view.findViewById<View>(R.id.button_other_account_multiple_mode)!!
        buttonAddAccountSingleMode.setOnClickListener { v: View? -> addAccount() }
        buttonAddAccountMultipleMode.setOnClickListener { v: View? -> addAccount() }
        return view
    }

    private fun getListener(): AccountSelectorListener {
        // The host activity must implement AccountSelectorListener; any other activity makes
        // this cast throw ClassCastException.
        return activity as AccountSelectorListener
    }

    /**
     * The outcome arrives later through loginResultLiveData or reloginRequiredLiveData, which both
     * forward to the host listener.
     */
    private fun onAccountSelected(masterAccount: MasterAccount) {
        statefulReporter.reportAccountSelected(masterAccount)
        viewModel.relogin(masterAccount)
    }

    private fun addAccount() {
        statefulReporter.reportAddAccount()
        val listener = getListener()
        // Hands the current list over so the host can start adding an account while knowing the
        // existing ones.
        listener.onAddAccount(masterAccounts)
    }

    private fun handleError(event: EventError) {
        // The view model's error mapper turns the event's error code into a string resource, shown
        // as a long toast before the error is reported.
        showToast(viewModel.errorMapper.getErrorMessage(event.errorCode))
        statefulReporter.reportUiError(event)
    }

    private fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the bar's space in the layout, and disabling buttonNext while loading
        // stops a second relogin from the single-account button. Both views are assigned in
        // onViewCreated, so this must not run before it.
        progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        buttonNext.isEnabled = !loading
    }

    override fun onResume() {
        super.onResume()
        // The reported count is the size of the list held before the reload below, not the size of
        // the list that the reload produces.
        statefulReporter.reportScreen(
            DomikStatefulReporter.Screen.CAROUSEL,
            Collections.singletonMap("count", masterAccounts.size.toString())
        )
        viewModel.reloadAccounts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonNext = view.findViewById<Button>(R.id.button_next)!!
        // buttonNext is visible only when exactly one account exists, so index 0 is that account.
        buttonNext.setOnClickListener { v: View ->
            onAccountSelected(
                masterAccounts[0]
            )
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = accountsAdapter
        progressBar = view.findViewById<ProgressBar>(R.id.progress)!!
        // Draws the list from the arguments at once, before any observer delivers a reloaded list.
        updateUi()
        viewModel.accounts.observe(viewLifecycleOwner) { masterAccounts ->
            if (masterAccounts != null) {
                // update accounts list
                val bundle = arguments!!
                // Writing the fresh list back into the arguments lets a recreated fragment's
                // onCreate extract the latest accounts instead of the ones it was created with.
                bundle.putAll(
                    MasterAccount.MasterAccountBundles.wrapMasterAccounts(
                        masterAccounts
                    )
                )
                this.masterAccounts = masterAccounts
                updateUi()
            }
        }
        viewModel.loginResultLiveData.observe(viewLifecycleOwner) { loginResult ->
            getListener().onLoginResult(
                loginResult
            )
        }
        viewModel.hasActiveInteractions.observeNonNull(viewLifecycleOwner) { loading: Boolean ->
            setLoading(
                loading
            )
        }
        viewModel.reloginRequiredLiveData.observe(
            viewLifecycleOwner
        ) { masterAccount: MasterAccount ->
            getListener().onAccountSelected(
                masterAccounts, masterAccount
            )
        }
        viewModel.events.observe(viewLifecycleOwner) { event: EventError ->
            handleError(
                event
            )
        }
        viewModel.hasActiveInteractions.observeNonNull(viewLifecycleOwner) { loading: Boolean ->
            setLoading(
                loading
            )
        }
    }

    private fun updateUi() {
        // With no accounts left the host is told the chooser is dismissed, but the visibility
        // updates below still run; a size of 0 is not 1, so the multiple-account views are shown.
        if (masterAccounts.isEmpty()) {
            getListener().onChooserDismissed()
        } else {
            Collections.sort(masterAccounts, AccountComparator())
            accountsAdapter.setItems(masterAccounts)
        }
        // For example, 1 account shows buttonNext and the single-mode add button, while 3 accounts
        // show the message text and the multiple-mode add button.
        val isSingleMode = masterAccounts.size == 1
        buttonNext.visibility = if (isSingleMode) View.VISIBLE else View.GONE
        textMessage.visibility = if (isSingleMode) View.GONE else View.VISIBLE
        buttonAddAccountSingleMode.visibility = if (isSingleMode) View.VISIBLE else View.GONE
        buttonAddAccountMultipleMode.visibility = if (isSingleMode) View.GONE else View.VISIBLE
    }

    private fun showToast(@StringRes messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
    }

    private fun showRemoveAccountDialog(masterAccount: MasterAccount) {
        statefulReporter.reportRemoveAccount()
        // A custom message from the UI properties is used as a format string, with the account's
        // display name as its argument; without one, the default resource text is used.
        val deleteAccountMessage = currentTrack.loginProperties.uiProperties
            .deleteAccountMessage
        val message: String
        message = if (deleteAccountMessage == null) {
            getString(R.string.passport_delete_account_dialog_text, masterAccount.accountInfo.primaryDisplayName)
        } else {
            String.format(deleteAccountMessage, masterAccount.accountInfo.primaryDisplayName)
        }
        // Only the positive button acts and asks the view model to remove the account; the
        // negative button has no listener, so it just closes the dialog.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.passport_delete_account_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.passport_delete_account_dialog_delete_button) { _, _ ->
                viewModel.removeAccount(
                    masterAccount
                )
            }
            .setNegativeButton(R.string.passport_delete_account_dialog_cancel_button, null)
            .create()
        dialog.show()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the sheet ends the host activity, the same as clicking its root view.
        super.onCancel(dialog)
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // onCreate runs before onCreateView, so every lateinit field set here is ready before the
        // views and observers use it.
        super.onCreate(savedInstanceState)
        val component = PassportDi.getPassportProcessGlobalComponent()
        statefulReporter = component.statefulReporter
        val bundle: Bundle = NonNullChecks.checkNotNull(arguments)
        masterAccounts = MasterAccount.MasterAccountBundles.extractMasterAccounts(bundle)
        // checkNotNull throws IllegalStateException if the arguments hold no DomikTrack under
        // "track".
        currentTrack = checkNotNull(bundle.getParcelable<DomikTrack>("track"))
        // The view model gets the login properties from the track, plus the global component's
        // retriever, updater, token interactor and reporter.
        viewModel = ViewModelFactory.obtainFragmentViewModel(this) {
            AccountSelectorViewModel(
                component.properties,
                currentTrack.loginProperties,
                component.accountsRetriever,
                component.accountsUpdater,
                component.clientTokenGettingInteractor,
                component.eventReporter
            )
        }
    }

    companion object {
        @JvmField val CLASS_NAME: String = AccountSelectorFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>,
            frozenExperiments: FrozenExperiments
        ): AccountSelectorFragment {
            // Public entry point; it only delegates to create.
            return create(loginProperties, masterAccounts, frozenExperiments)
        }

        private fun create(
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>,
            frozenExperiments: FrozenExperiments
        ): AccountSelectorFragment {
            val fragment = AccountSelectorFragment()
            // The track, account list and experiments are merged into one bundle. onCreate reads
            // back the accounts and the track, and onCreateView reads the experiments.
            val bundle = Bundle()
            bundle.putAll(
                DomikTrack.createTrack(loginProperties).toBundle()
            )
            bundle.putAll(MasterAccount.MasterAccountBundles.wrapMasterAccounts(masterAccounts))
            bundle.putAll(frozenExperiments.toBundle())
            fragment.arguments = bundle
            return fragment
        }
    }
}
