/*
 * Reads credentials through a SocialAuthController delegate for the identifier step and posts them
 * to the shared view model. After a login result it saves the new credentials to Smart Lock before
 * finishing. Emissions on loadingLiveData trigger a read, and emissions on resultLiveData trigger
 * the save. smartLockRequested blocks a second read while one is pending and survives recreation
 * in saved state. pendingCredentials survives through the fragment arguments.
 */
package com.yandex.passport.internal.ui.domik.identifier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.social.SocialAuthController;
import unnamed.DomikResultWithPassword;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.util.FragmentDebugInfo;
import com.yandex.passport.legacy.Logger;

public class SmartLockIdentifierFragment extends BaseDomikFragment<SmartLockViewModel, DomikTrack> implements SocialAuthController.SocialAuthListener {
    public static final String TAG = SmartLockIdentifierFragment.class.getCanonicalName();
    /**
     * Taken from the process-global component in onCreate and null until then, so
     * requestSmartLock, handleCredentials and onDestroy rely on onCreate having run.
     */
    public SocialAuthController smartLockDelegate;
    /**
     * True from the start of a read until onCredentialsReceived or onAuthError; it is restored
     * from saved state so a recreated fragment does not start a second read.
     */
    public boolean smartLockRequested;
    /**
     * Non-null once credentials from resultLiveData await a Smart Lock save; onAuthFinished then
     * finishes the flow with them instead of reporting the save result.
     */
    public DomikResultWithPassword pendingCredentials;

    private void requestSmartLock(Boolean locked) {
        // Only the first loading emission starts a read; later ones while it is pending post an
        // empty result at once.
        if (!smartLockRequested) {
            smartLockDelegate.startAuth(requireActivity(), this);
            smartLockRequested = true;
        } else {
            commonViewModel.identifierLiveData.postValue(SmartLockResult.getEmpty());
        }
    }

    public static SmartLockIdentifierFragment newInstance(DomikTrack domikTrack) {
        return BaseDomikFragment.newInstance(domikTrack, SmartLockIdentifierFragment::new);
    }

    @Override
    public void onDestroy() {
        commonViewModel.resultLiveData.removeObservers(this);
        commonViewModel.loadingLiveData.removeObservers(this);

        smartLockDelegate.cancelAuth(requireActivity(), this);

        super.onDestroy();
    }

    @Override
    public SmartLockViewModel createViewModel(PassportProcessGlobalComponent component) {
        return getDomikComponent().newIdentifierSmartLockViewModel();
    }

    public final void updateLoginFormat(MasterAccount masterAccount) {
        String login = masterAccount.getLogin();
        // For example, login user-name becomes user.name and is passed on, while user.name stays
        // equal and the method returns early.
        String dottedLogin = login.replaceAll("-", "\\.");
        // Only logins containing dashes are passed on, in their dotted form
        if (TextUtils.equals(login , dottedLogin)) return;
        smartLockDelegate.reportError(dottedLogin);

    }

    public final void handleCredentials(Pair<DomikResultWithPassword, DomikTrack> pair) {
        DomikResultWithPassword responseWithTrack = pair.first;
        DomikTrack track = pair.second;
        if(track != null)
            this.currentTrack = track;
        // Kept in the fragment arguments so that onCreate can restore it and onAuthFinished can still
        // finish the flow after recreation.
        requireArguments().putParcelable("smartlock-requested", responseWithTrack);
        pendingCredentials = responseWithTrack;

        // Team-environment accounts skip the Smart Lock save and finish straight away.
        if(responseWithTrack.getDomikResult().getMasterAccount().getUid().getEnvironment().isTeam())
            getDomikComponent().getDomikRouter().finishWithResult(responseWithTrack, this.currentTrack);
        else {
            updateLoginFormat(responseWithTrack.getDomikResult().getMasterAccount());
            // Username, password and avatar come from the master account, and the avatar URL
            // string is parsed into a Uri.
            SocialAuthController.SocialCredentials credentials = new SocialAuthController.SocialCredentials(responseWithTrack.getMasterAccount().getLogin(), responseWithTrack.getPassword(), Uri.parse(responseWithTrack.getMasterAccount().getAvatarUrl()));
            // The save outcome arrives in onAuthFinished, which completes the flow with
            // pendingCredentials.
            smartLockDelegate.continueAuth(requireActivity(), this, credentials);
        }

    }

    @Override
    public void onSaveInstanceState( Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // This is the same key as the parcelable in the arguments, but it sits in a separate
        // bundle, so the two values do not collide.
        bundle.putBoolean("smartlock-requested", smartLockRequested);
    }

    @Override
    public void onAuthFinished( boolean result) {
        Logger.log(result ? "Credentials have been saved to Smart Lock" : "Failed to save credentials to Smart Lock");
        if(pendingCredentials == null) {
            // The save result is reported only when nothing is pending; with pending credentials
            // the flow finishes without that report.
            eventReporter.reportSmartLockSaveResult(result, FragmentDebugInfo.INSTANCE.describeFragmentState(this));
        } else {
            getDomikComponent().getDomikRouter().finishWithResult(pendingCredentials, currentTrack);
        }

    }

    @Override
    public void onCredentialsReceived( SocialAuthController.SocialCredentials credentials, boolean autoLogin) {
        // Clearing the flag lets the next loading emission start a new read.
        smartLockRequested = false;
        commonViewModel.identifierLiveData.postValue(new SmartLockResult(credentials.getUsername(), credentials.getPassword(), credentials.getProfilePictureUri(), autoLogin));
    }

    @Override
    public void onAuthError( String errorCode) {
        smartLockRequested = false;
        Logger.log("Failed to read credentials from Smart Lock: " + errorCode);
        // The same empty result that requestSmartLock posts for a repeated request is posted here,
        // so identifierLiveData still gets a value after a failure.
        commonViewModel.identifierLiveData.postValue(SmartLockResult.getEmpty());
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.NONE;
    }

    @Override
    public boolean isCustomError( String errorCode) {
        return false;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        // The delegate sees the result before the base fragment.
        smartLockDelegate.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            this.smartLockRequested = savedInstanceState.getBoolean("smartlock-requested", false);
        }

        // Null unless an earlier instance stored credentials in these arguments through
        // handleCredentials.
        pendingCredentials = requireArguments().getParcelable("smartlock-requested");
        smartLockDelegate = PassportDi.getPassportProcessGlobalComponent().getSmartLockDelegate();
        smartLockDelegate.startAuthForResult(requireActivity(), 0, this);
        SmartLockIdentifierFragment fragment = this;
        // These observers are tied to this fragment's lifecycle and are also removed explicitly in
        // onDestroy.
        commonViewModel.loadingLiveData.observe(this, (Boolean loading) -> {
            fragment.requestSmartLock(loading);
        });
        commonViewModel.resultLiveData.observe(this, (Pair<DomikResultWithPassword, DomikTrack> credentials) -> {
            fragment.handleCredentials(credentials);
        });
    }
}
