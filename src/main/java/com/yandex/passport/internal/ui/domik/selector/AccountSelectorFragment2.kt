/*
 * Shows the saved accounts as a sign-in list and lets the user pick one, remove one or add
 * another. The accounts travel in the fragment arguments: create wraps them in, onCreateView reads
 * them back, and onViewCreated sorts them into the adapter. Later lists from the view model
 * replace both the field and the arguments. Picking an account asks the view model to relogin, and
 * its login and relogin-required results are routed through the domik router. An empty list skips
 * this screen and opens identifier entry instead.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.legacy.NonNullChecks
import java.util.Collections

internal class AccountSelectorFragment2 : BaseDomikFragment<AccountSelectorViewModel, DomikTrack>() {
    /**
     * Set in onCreateView and replaced by the accounts observer, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var masterAccounts: List<MasterAccount>
    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonAddAccountMultipleMode: View
    /**
     * Built with the fragment; row taps go to onAccountSelected and remove requests go to
     * showRemoveAccountDialog through these method references.
     */
    private val accountsAdapter: AccountsAdapter = AccountsAdapter(
        PassportDi.getPassportProcessGlobalComponent().imageLoadingClient,
        ::onAccountSelected,
        ::showRemoveAccountDialog,
    )

    companion object {
        @JvmField
        val CLASS_NAME: String = AccountSelectorFragment2::class.java.canonicalName!!

        // Creates the fragment with a track built from the login properties, then adds the wrapped
        // accounts to the arguments that baseNewInstance created.
        fun create(loginProperties: LoginProperties, masterAccounts: List<MasterAccount>): AccountSelectorFragment2 {
            val fragment = BaseDomikFragment.baseNewInstance(
                DomikTrack.create(loginProperties)
            ) { AccountSelectorFragment2() } as AccountSelectorFragment2
            fragment.arguments!!.putAll(MasterAccount.MasterAccountBundles.wrapMasterAccounts(masterAccounts))
            return fragment
        }
    }

    /**
     * Reports the choice before starting the relogin; the outcome returns through the observers
     * set up in onViewCreated.
     */
    fun onAccountSelected(masterAccount: MasterAccount) {
        statefulReporter.reportAccountSelected(masterAccount)

        viewModel.relogin(masterAccount)
    }

    fun onAddAccountClick() {
        statefulReporter.reportAddAccountClick()

        // Passes true, unlike the empty-list path in updateAccounts, which passes false.
        domikComponent.domikRouter.showIdentifier(true)
    }

    fun updateAccounts() {
        // With no accounts there is nothing to list, so the router moves on to identifier entry.
        if (masterAccounts.isEmpty()) {
            domikComponent.domikRouter.showIdentifier(false)
        } else {
            // Sorts masterAccounts in place, so the list must be mutable and the field keeps the
            // sorted order.
            Collections.sort(masterAccounts, AccountComparator())
            accountsAdapter.setItems(masterAccounts)
        }
    }

    fun showToast(messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }

    fun showRemoveAccountDialog(masterAccount: MasterAccount) {
        statefulReporter.reportRemoveAccountDialogShown()

        val customCommentFormat = track.properties.visualProperties.deleteAccountMessage
        // A custom deleteAccountMessage is used as a format string with the display name as its
        // only argument, so "Remove %s?" with "user1" gives "Remove user1?". Without one, the
        // built-in resource text is used.
        val comment = if (customCommentFormat == null) {
            getString(R.string.passport_delete_account_dialog_text, masterAccount.accountInfo.primaryDisplayName)
        } else {
            String.format(customCommentFormat, masterAccount.accountInfo.primaryDisplayName)
        }
        // Only the positive button acts, by asking the view model to remove the account; the null
        // cancel listener just dismisses the dialog.
        val deleteDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.passport_delete_account_dialog_title)
            .setMessage(comment)
            .setPositiveButton(R.string.passport_delete_account_dialog_delete_button) { dialog, _ -> viewModel.removeAccount(masterAccount) }
            .setNegativeButton(R.string.passport_delete_account_dialog_cancel_button, null)
            .create()
        deleteDialog.show()
        showDialog(deleteDialog)
    }

    override fun getStatefulType(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.CAROUSEL
    }

    /**
     * The attribute holds the account count as a string, so three accounts report "3".
     */
    override fun reportScreenHidden() {
        val attributes = mapOf(
            "count" to masterAccounts.size.toString()
        )
        statefulReporter.reportScreenClosed(statefulType, attributes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments must be non-null; reading them on each view creation picks up lists that the
        // observer wrote back.
        masterAccounts = MasterAccount.MasterAccountBundles.extractMasterAccounts(NonNullChecks.checkNotNull(arguments))

        // The layout comes from the design provider, inflated with this context rather than the
        // given inflater.
        val view = LayoutInflater.from(context).inflate(domikComponent.domikDesignProvider.selectorLayout, container, false)

        recyclerView = view.findViewById<RecyclerView>(R.id.recycler)!!
        buttonAddAccountMultipleMode = view.findViewById<View>(R.id.button_other_account_multiple_mode)!!

        buttonAddAccountMultipleMode.setOnClickListener { onAddAccountClick() }

        errorView = view.findViewById(R.id.text_error)

        return view
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): AccountSelectorViewModel {
        // Besides building the view model, this sets the statefulReporter that the report calls
        // rely on.
        statefulReporter = component.statefulReporter
        return domikComponent.newAccountSelectorViewModel()
    }

    override fun isCustomError(errorCode: String): Boolean {
        // Returns true for every error code.
        return true
    }

    override fun handleTrack(errorCode: EventError) {
        // Maps the code to a string resource through the view model's error mapper, shows it as a
        // toast, then reports the error.
        showToast(viewModel.errorMapper.errorMessageRes(errorCode.errorCode))
        statefulReporter.reportError(errorCode)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onFragmentPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before updateAccounts, so the first sorted list has somewhere to
        // go.
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(accountsAdapter)
        updateAccounts()

        // Null emissions are ignored; a real list is written to the arguments and the field, then
        // shown again.
        viewModel.accounts.observe(viewLifecycleOwner) { accounts ->
            if (accounts != null) {
                // Keep the arguments in sync so the current list survives recreation
                arguments!!.putAll(MasterAccount.MasterAccountBundles.wrapMasterAccounts(accounts))
                masterAccounts = accounts
                updateAccounts()
            }
        }
        viewModel.loginResultLiveData.observe(viewLifecycleOwner) { result ->
            domikComponent.domikRouter.finishTrack(currentTrack, result, true)
        }
        viewModel.reloginRequiredLiveData.observe(viewLifecycleOwner) { masterAccount ->
            domikComponent.domikRouter.showRelogin(masterAccount, false, true, true)
        }
    }
}
