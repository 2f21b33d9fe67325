/*
 * Reads accounts from the ImmediateAccountProvider on a background task, narrows them with a
 * filter built from the LoginProperties, and passes the full snapshot and the narrowed list to the
 * callback. startLoadAccounts schedules the work and hands its canceller to the base interaction.
 * loadAccounts then reads and filters on the worker thread, and it is the only caller of the
 * callback.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Interaction for loading available accounts
 */
public class AccountsListInteraction extends BaseInteraction {

    /**
     * Queried once per load through getAccounts(); its snapshot is also passed on unchanged to the
     * callback.
     */
    public final ImmediateAccountProvider accountsProvider;
    public final AccountsListCallback callback;

    /**
     * Called on the worker thread once per completed load, including a load where reading accounts
     * failed with a SecurityException.
     */
    public interface AccountsListCallback {
        void onAccountsLoaded(@NonNull AccountsSnapshot accountsSnapshot,
                              @NonNull List<MasterAccount> filteredAccounts,
                              @NonNull LoginProperties loginProperties);
    }

    public AccountsListInteraction(
            @NonNull ImmediateAccountProvider accountsProvider,
            @NonNull AccountsListCallback accountsListCallback
    ) { 
        this.accountsProvider = accountsProvider;
        this.callback = accountsListCallback;
    }

    public void startLoadAccounts(@NonNull LoginProperties loginProperties) {
        // The canceller returned by the task goes to addCanceller. Calling this twice starts two
        // independent loads, and each one calls the callback.
        addCanceller(Task.runInBackground(() -> loadAccounts(loginProperties)));
    }

    @WorkerThread
    private void loadAccounts(@NonNull LoginProperties loginProperties) { 

        List<MasterAccount> accounts;
        AccountsSnapshot accountsSnapshot;
        try {
            accountsSnapshot = accountsProvider.getAccounts();
            accounts = accountsSnapshot.getMasterAccounts();
        } catch (SecurityException e) { 
            Logger.error("SecurityException: ", e);
            accounts = new ArrayList<>();
            accountsSnapshot = new AccountsSnapshot(new ArrayList<>());
        }

        AccountFilter accountFilter = loginProperties.getFilter();
        // The social step runs first, so the LITE check below sees the filter already rebuilt for
        // SOCIAL. Each rebuild starts from the current filter through from() before setting the
        // account type.
        if (loginProperties.isSocialEnabled()) { 
            accountFilter = new AccountFilter.ClientSettingsBuilder().from(accountFilter).setAccountType(AccountType.SOCIAL).build();
        }
        if (!accountFilter.includes(AccountType.LITE)) {
            accountFilter = new AccountFilter.ClientSettingsBuilder().from(accountFilter).setAccountType(AccountType.LITE).build();
        }
        // Example: if the snapshot holds three accounts and the filter keeps one, the callback
        // gets the snapshot of three and a list of one.
        List<MasterAccount> filteredAccounts = accountFilter.filter(accounts);

        callback.onAccountsLoaded(accountsSnapshot, filteredAccounts, loginProperties);
    }
}
