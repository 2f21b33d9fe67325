/*
 * Fragment that runs sign-in through a social network and hands the outcome to its host activity.
 * newInstance packs the client type, social configuration, native flag and master account into the
 * arguments, and createPresenter reads the same keys back to build the presenter. In onViewCreated
 * it subscribes to the helper's live streams. From there it starts the external sign-in activity,
 * forwards auth requests and success to the host, and goes back on loading signals. The activity
 * result comes back through onActivityResult into the helper, and errors are shown in a dialog
 * that also goes back.
 */
package unnamed;

import com.yandex.passport.internal.di.PassportDi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.yandex.passport.R;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;

import java.io.IOException;

/**
 * Фрагмент авторизации через соцсеть. Результат передаётся активити, реализующей
 * {@link SocialBindingListener}.
 */
public class SocialAuthFragment extends BackHandler<SocialPresenter> {
    public static final String TAG = SocialAuthFragment.class.getCanonicalName();

    public SocialConfiguration socialType;
    public Bundle savedState;
    public EventReporter eventReporter;

    /**
     * The keys "social-type" and "use-native" written here must match those read in onCreate and
     * createPresenter.
     */
    public static SocialAuthFragment newInstance(ClientType clientType, SocialConfiguration socialType, MasterAccount masterAccount, boolean useNative) {
        Bundle arguments = clientType.toBundle();
        arguments.putParcelable("social-type", socialType);
        arguments.putBoolean("use-native", useNative);
        arguments.putAll(MasterAccount.MasterAccountBundles.INSTANCE.putMasterAccount(masterAccount));

        SocialAuthFragment fragment = new SocialAuthFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept so createPresenter can pass the saved state to the presenter.
        savedState = savedInstanceState;

        eventReporter = PassportDi.getInstance().getEventReporter();

        final Bundle arguments = getArguments();
        socialType = ArgumentsParser.parse((SocialConfiguration) arguments.getParcelable("social-type"));

        // socialType and savedState are set before the superclass onCreate, so both are in place
        // if a presenter is built from there.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.passport_fragment_social, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observing with the view lifecycle owner stops delivery once the view is destroyed and
        // avoids duplicate observers when the view is recreated.
        helper.getAuthSuccess().observe(getViewLifecycleOwner(), this::finishLogin);

        // Each loading value is passed to scheduleGoBack as its fromError flag.
        helper.getLoading().observe(getViewLifecycleOwner(), this::scheduleGoBack);
        helper.getStartIntent().observe(getViewLifecycleOwner(), this::startAuthIntent);
        helper.getSendRequest().observe(getViewLifecycleOwner(), this::sendAuthRequest);
    }

    public final void scheduleGoBack(final boolean fromError) {
        // The no-argument Handler binds to the current thread's Looper. The back press therefore
        // runs after the current observer dispatch returns, not inside it.
        final Handler handler = new Handler();
        handler.post(() -> goBackIf(fromError));
    }

    private void goBackIf(boolean fromError) {
        // A false value does nothing, and a detached fragment with a null activity is ignored.
        if (fromError) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    public final void finishLogin(final MasterAccount masterAccount) {
        getSocialBindingListener().finish();
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {

    }

    /**
     * Открывает соцсеть.
     */
    private void startAuthIntent(final ActivityStarter starter) {
        Intent intent = starter.createIntent(requireContext());

        // The starter's request code comes back in onActivityResult, where the helper matches it.
        startActivityForResult(intent, starter.getRequestCode());
    }

    private void sendAuthRequest(final Boolean newAccount) {
        // Only the newAccount value varies here. The first argument is always false and the last
        // always null, while socialType comes from the arguments.
        getSocialBindingListener().startAuth(false, socialType, newAccount, null);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public SocialPresenter createPresenter(final PassportProcessGlobalComponent component) {
        final Bundle arguments = getArguments();
        // The client type is restored from the whole arguments bundle, the same bundle newInstance
        // built from clientType.toBundle().
        final ClientType clientType = ClientType.Companion.fromBundle(ArgumentsParser.parse(arguments));

        BackendClientChooser backendClientChooser = component.getClientChooser();
        // Bundle.getBoolean returns false when the key is missing.
        boolean useNative = arguments.getBoolean("use-native");
        final MasterAccount masterAccount = MasterAccount.MasterAccountBundles.INSTANCE.getMasterAccount(arguments);

        return new SocialPresenterImpl(clientType,
                socialType,
                backendClientChooser,
                component.getSocialReporter(),
                requireContext(),
                useNative,
                masterAccount,
                savedState)
                .create();
    }

    @Override
    public void onAuthError(AuthError authError) {
        Logger.d("Social auth error", authError.getCause());

        final Activity activity = requireActivity();
        int errorMsgResId;
        // Network failures get a network message and are not reported. Any other cause is sent to
        // the event reporter and shows the generic error text.
        if (authError.getCause() instanceof IOException) {
            errorMsgResId = R.string.passport_error_network;
        } else {
            errorMsgResId = R.string.passport_reg_error_unknown;
            eventReporter.reportException(authError.getCause());
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.passport_error_dialog_title)
                .setMessage(errorMsgResId)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Dismissing with OK leaves the screen through the activity's back handling.
                    activity.onBackPressed();
                })
                .create()
                .show();
    }

    public final SocialBindingListener getSocialBindingListener() {
        // A detached fragment also lands in the throw, since a null activity fails instanceof.
        if (getActivity() instanceof SocialBindingListener) {
            return (SocialBindingListener) getActivity();
        } else {
            throw new RuntimeException(getActivity() + " must implement SocialBindingListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the helper before the superclass handles it.
        helper.handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
