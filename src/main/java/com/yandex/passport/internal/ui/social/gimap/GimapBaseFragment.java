/*
 * Base for the gimap form screens, which share one activity-scoped ViewModelContext holding the
 * form state. When the view is created, the fragment makes a progress dialog and registers a
 * one-shot back-stack listener. On the next back-stack change, that listener writes this form into
 * the shared state through buildState and hides the progress. On first creation the subclass
 * restores its fields from the shared state and then reads its required arguments. Errors from
 * tracked events become snackbar messages or go to the subclass's handleError.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.passport.R;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.ProgressDialogFactory;
import com.yandex.passport.internal.ui.base.BackStackActivity;
import com.yandex.passport.internal.ui.base.BaseFragment;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.base.FragmentBackStack;
import com.yandex.passport.legacy.NonNullChecks;

import java.util.regex.Pattern;

public abstract class GimapBaseFragment<V extends BaseViewModel> extends BaseFragment<V> {

    public static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+", Pattern.CASE_INSENSITIVE);
    /**
     * Created in onCreateView, so setProgressVisible must not be called before that.
     */
    public Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressDialog = ProgressDialogFactory.createProgressDialog(requireContext());
        getBackStack().addListener(backStackListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final FragmentBackStack.BackStackListener backStackListener = new FragmentBackStack.BackStackListener() {
        @Override
        public void onBackStackChanged(FragmentBackStack backStack) {
            applyPendingChange();
            setProgressVisible(false);
            // The listener removes itself, so the form is saved and the progress hidden only on
            // the first back-stack change after each onCreateView.
            getBackStack().removeListener(this);
        }
    };

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) return;

        // Fields are filled from the shared state only when there is no saved instance state;
        // arguments are required in both cases.
        if (savedInstanceState == null) {
            GimapState state = getAccountState();
            restoreState(state);
        }
        setupWithBundle(NonNullChecks.checkNotNull(getArguments()));
    }

    public abstract void setupWithBundle(Bundle arguments);

    public abstract void restoreState(GimapState state);


    @Override
    public final void handleTrack(EventError error) {
        // Codes unknown to GimapError are sent to the event reporter; only "network error" gets its
        // own message.
        GimapError type = GimapError.fromErrorCode(error.getErrorCode());
        if (type == null) {
            PassportDi.getComponent().getEventReporter().reportThrowableMessage(error.getException());
            if (error.getErrorCode().equals("network error")) {
                showError(getString(R.string.passport_error_network_fail));
            } else {
                showError(getString(R.string.passport_error_unknown));
            }
        } else {
            // Known types show the text of their own messageId, unless
            // GimapError.needsSpecialHandling hands them to the subclass's handleError.
            if (!GimapError.needsSpecialHandling(type)) {
                showError(getString(type.messageId));
            } else {
                handleError(type);
            }
        }
    }

    public abstract void handleError(GimapError result);

    @Override
    public final void setProgressVisible(boolean value) {
        if (value) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    public boolean isValidEmail(String text) {
        // Null or empty text fails before the pattern is tried.
        return !TextUtils.isEmpty(text) && EMAIL_PATTERN.matcher(text).find();
    }

    public final FragmentBackStack getBackStack() {
        return ((BackStackActivity) requireActivity()).getBackStack();
    }

    public final ViewModelContext getViewModel() {
        // The provider is scoped to the activity, so every gimap fragment in it gets the same
        // ViewModelContext and the same state.
        return new ViewModelProvider(requireActivity()).get(ViewModelContext.class);
    }

    public GimapState getAccountState() {
        return getViewModel().getCurrentState();
    }

    public void showError(String errorMessage) {
        View rootView = requireActivity().findViewById(R.id.container);
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(errorMessage);
        // Scales the whole message to 1.2 times the normal text size.
        ssb.setSpan(new RelativeSizeSpan(1.2f), 0, ssb.length(), 0);
        Snackbar.make(rootView, ssb, Snackbar.LENGTH_LONG)
                .show();
    }

    public abstract GimapState buildState(GimapState current);

    public final GimapState applyPendingChange() {
        // Passes this fragment's buildState to updateState and returns whatever updateState
        // returns.
        return getViewModel().updateState(this::buildState);
    }
}
