/*
 * Picks the account the flow will use. A given uid is looked up among the stored accounts;
 * otherwise the login filter must leave exactly one account. When an account is found, the next
 * step is AuthWithAccountState. Otherwise the router is opened, and the flow waits in an
 * AccountSelectionState whose uid is null.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.entities.PassportUid;

import java.util.List;

public class ChooseAccountState extends AuthState {
    public final PassportUid uid;

    public ChooseAccountState(PassportUid uid) {
        this.uid = uid;
    }

    @Override
    public AuthState bindPresenter(AuthSdkViewModel viewModel) {
        if (uid == null) {
            return stateFromFilter(viewModel);
        } else {
            return stateForUid(uid, viewModel);
        }
    }

    public final AuthState stateForUid(PassportUid uid, AuthSdkViewModel viewModel) {
        // Clears the account shown by the view while the lookup runs.
        viewModel.actionEvents.postValue(new AuthSdkViewModel.ConfirmAccountAction(null));
        final MasterAccount account = viewModel.accountsRetriever.getAccounts().findAccount(uid);
        if (account != null) {
            return new AuthWithAccountState(account);
        } else {
            // No stored account has this uid, so the user chooses one in the router. The null uid
            // in the new state means a cancel there ends in CancelAction.
            viewModel.openRouter(false);
            return new AccountSelectionState((PassportUid) null);
        }
    }

    public final AuthState stateFromFilter(AuthSdkViewModel viewModel) {
        List<MasterAccount> accounts = viewModel.accountsRetriever.getAccounts().getMasterAccounts();
        final List<MasterAccount> filteredAccounts = viewModel.loginProperties.getLoginProperties().getFilter()
                .filter(accounts);

        // For example, if the filter keeps two of three stored accounts, the router opens. If it
        // keeps exactly one, that account is used without asking.
        if (filteredAccounts.size() == 1) {
            final MasterAccount account = filteredAccounts.get(0);
            return new AuthWithAccountState(account);
        } else {
            viewModel.openRouter(false);
            // uid is null on this path, so a cancelled router ends in CancelAction.
            return new AccountSelectionState(uid);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(uid, i);
    }

    public ChooseAccountState(Parcel parcel) {
        super(parcel);
        this.uid = parcel.readParcelable(PassportUid.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChooseAccountState> CREATOR = new Creator<ChooseAccountState>() {
        @Override
        public ChooseAccountState createFromParcel(Parcel parcel) {
            return new ChooseAccountState(parcel);
        }

        @Override
        public ChooseAccountState[] newArray(int i) {
            return new ChooseAccountState[i];
        }
    };
}
