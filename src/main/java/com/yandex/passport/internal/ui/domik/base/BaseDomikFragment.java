/*
 * Base class for the domik screens, tying each fragment to its own view model V, to the
 * activity-shared DomikViewModel and to the track T read from its "track" argument. onCreate
 * gathers shared state and reporters, onViewCreated binds the common views, and handleTrack sends
 * each error to a message, an external or native auth step, a fatal dialog, inline error text or
 * the shared view model, according to the error mapper. Error tracks parked in the shared view
 * model are replayed in onPause, and dialogs registered through showDialog are dismissed in
 * onDestroyView.
 */
package com.yandex.passport.internal.ui.domik.base;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.AccessibilityAnnouncer;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.WarningDialogBuilder;
import com.yandex.passport.internal.ui.base.BaseFragment;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.domik.DomikComponentProvider;
import com.yandex.passport.internal.ui.domik.DomikErrorMapper;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.util.PassportLogoHelper;
import com.yandex.passport.legacy.NonNullChecks;
import com.yandex.passport.legacy.ViewHelper;

import java.util.concurrent.Callable;

/**
 * Base class for domik fragments
 *
 * @param <T> Track which is used in this fragment
 */
public abstract class BaseDomikFragment<V extends BaseDomikViewModel, T extends BaseTrack> extends BaseFragment<V> {

    /**
     * Obtained from the activity's ViewModelProvider, so every domik fragment in the same activity
     * shares this instance.
     */
    public DomikViewModel commonViewModel;
    public TextView errorView;
    public TextView messageView;
    public ScrollView scrollView;
    public Button nextButton;

    /**
     * Stays null when the font lookup throws NotFoundException.
     */
    public Typeface typeface;

    public com.yandex.passport.internal.flags.FlagResolverChain flagRepository;

    /**
     * Base track of this Fragment
     */
    public T currentTrack;

    /**
     * The current track under the name some screens read it by.
     */
    public T getTrack() {
        return currentTrack;
    }

    public DomikStatefulReporter statefulReporter;
    public View progressView;
    public AuthAnalyticsReporter2 eventReporter;

    public abstract DomikStatefulReporter.Screen getStatefulType();

    public abstract boolean isCustomError(String error);

    /**
     * Wraps any exception thrown by the factory callable in a RuntimeException. The track's bundle
     * is copied into fresh arguments, and onCreate later expects them to hold a parcelable under
     * "track".
     */
    public static <F extends BaseDomikFragment> F newInstance(BaseTrack track,
                                                              Callable<F> createFragment) {
        F fragment;
        try {
            fragment = createFragment.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        Bundle arguments = new Bundle();
        arguments.putAll(track.toBundle());
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * newInstance under the name the Kotlin screens call from their companions (whose own
     * newInstance hides this one).
     */
    public static <F extends BaseDomikFragment> F baseNewInstance(BaseTrack track,
                                                                  Callable<F> createFragment) {
        // Delegates unchanged; the generic bound gives each caller its own fragment type back.
        return newInstance(track, createFragment);
    }

    public void updateErrorVisibility() {
        TextView errorView = this.errorView;
        if (errorView != null) {
            // The design provider decides which hidden state (for example GONE or INVISIBLE) the
            // error view starts in.
            errorView.setVisibility(getDomikComponent().getDomikDesignProvider().getHiddenVisibility());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scoped to the activity, not the fragment, so the shared state outlives any single screen
        // in that activity.
        commonViewModel = new ViewModelProvider(requireActivity()).get(DomikViewModel.class);

        // Throws if the arguments are missing or have no "track" parcelable. The cast to T is
        // unchecked, so a track of the wrong type fails only where it is first used as T.
        currentTrack = NonNullChecks.checkNotNull((T) NonNullChecks.checkNotNull(getArguments()).getParcelable("track"));

        PassportProcessGlobalComponent globalComponent = PassportDi.getInstance();
        statefulReporter = globalComponent.getStatefulReporter();
        flagRepository = globalComponent.getFlagRepository();
        eventReporter = globalComponent.getEventReporter();

        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A missing font resource is ignored, and typeface keeps its previous value, which is null
        // on first creation.
        try {
            typeface = androidx.core.content.res.ResourcesCompat.getFont(requireContext(), R.font.ys_text_regular);
        } catch (Resources.NotFoundException ignored) {
        }
        // Runs before super.onViewCreated, so every TextInputLayout in the tree already has the
        // typeface when base setup runs.
        applyTypeface(view);

        super.onViewCreated(view, savedInstanceState);
        // Any of these may be null on a layout without the id; the methods that use them check for
        // null first.
        nextButton = view.findViewById(R.id.button_next);
        errorView = view.findViewById(R.id.text_error);
        messageView = view.findViewById(R.id.text_message);
        progressView = view.findViewById(R.id.progress);
        scrollView = view.findViewById(R.id.scroll_view);
        ViewHelper.tintProgressBars(view, R.color.passport_progress_bar);

        updateErrorVisibility();

        ImageView logo = view.findViewById(R.id.passport_auth_yandex_logo);
        // The logo is optional; only layouts that contain it get it bound to the app package from
        // the login properties.
        if (logo != null) {
            PassportLogoHelper.bindLogo(getDomikComponent().getFrozenExperiments(),
                    logo, currentTrack.getLoginProperties().getApplicationPackageName());
        }

        TextView legalView = view.findViewById(R.id.text_legal);
        if (legalView != null) {
            PassportProcessGlobalComponent globalComponent = PassportDi.getInstance();
            ViewHelper.setupEulaText(statefulReporter, globalComponent.getProperties(), legalView,
                    currentTrack.getLoginProperties().getTheme());
        }
    }

    /**
     * The error is reported first, then the checks run in a fixed order and the first match wins.
     * For example, a code that is both a message error and fatal is shown as a message. Codes that
     * no check claims go to the shared view model through showCurrentTrack.
     */
    @Override
    public void handleTrack(EventError error) {
        String errorCode = error.getErrorCode();
        statefulReporter.reportError(error);

        DomikErrorMapper errorMapper = viewModel.getRouter();

        if (errorMapper.isMessageError(errorCode)) {
            showMessage(errorCode);
        } else if (errorMapper.isActionRequired(errorCode)) {
            handleExternalOrNativeTrack(error);
        } else if (errorMapper.isFatalError(errorCode)) {
            showFatalErrorDialog(error);
        } else if (isCustomError(errorCode)) {
            showErrorText(errorMapper, errorCode);
        } else {
            commonViewModel.showCurrentTrack(error);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (progressView != null) {
            // INVISIBLE rather than GONE keeps the space of the progress view, so the layout does
            // not shift.
            progressView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        // The next button is locked while progress shows unless the frozen experiment disables
        // locking; in that case the button is left as it is in both directions.
        if (nextButton != null && !getDomikComponent().getFrozenExperiments().isButtonLockDisabled()) {
            nextButton.setEnabled(!visible);
        }
    }

    /**
     * Get domik component provided by the host activity of this fragment
     *
     * @return Domik component
     */
    public com.yandex.passport.internal.ui.domik.di.DomikDependencies getDomikComponent() {
        // Throws ClassCastException if the host activity does not implement
        // DomikComponentProvider, and requireActivity throws if the fragment is detached.
        return ((DomikComponentProvider) requireActivity()).getDomikComponent();
    }

    public final void handleExternalOrNativeTrack(EventError error) {
        // Only this exact code opens native auth, with a URL built from the track's environment
        // and track id; other action-required codes fall back to the shared view model.
        if ("action.required_external_or_native".equals(error.getErrorCode())) {
            getDomikComponent().getDomikRouter().startNativeAuth(com.yandex.passport.internal.di.PassportDi.getPassportProcessGlobalComponent().getClientChooser()
                    .getUrls(currentTrack.getEnvironment()).buildAuthUrl(currentTrack.requireTrackId()).toString());
        } else {
            commonViewModel.showCurrentTrack(error);
        }
    }

    /**
     * Same handoff as the fallback in handleTrack, but it skips the mapper checks and reports the
     * error after storing it.
     */
    public final void storeTrack(EventError error) {
        commonViewModel.showCurrentTrack(error);
        statefulReporter.reportError(error);
    }

    public void showFatalErrorDialog(final EventError error) {
        final DomikErrorMapper errorMapper = viewModel.getRouter();
        // The dialog can't be cancelled with back or an outside touch, so the positive button is
        // the only way out; it goes through showDialog so it is dismissed along with the view.
        showDialog(new WarningDialogBuilder(requireContext(), getDomikComponent().getDomikDesignProvider().getWarningDialogLayout())
                .setTitle(errorMapper.getFatalErrorTitle(requireContext()))
                .setMessageRes(errorMapper.getErrorMessageRes(error.getErrorCode()))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.passport_fatal_error_dialog_button, (dialog, which) -> onFatalErrorDialogButton(error, dialog, which))
                .create()).show();
    }

    private void onFatalErrorDialogButton(EventError error, DialogInterface dialog, int which) {
        // Parks the error as the pending track, or clears the pending slot when
        // shouldClearTrackOnError returns true.
        handleTrackInternal(error);
    }

    public void showErrorText(AuthErrorMapper errorMapper, String errorCode) {
        if (errorView == null) {
            return;
        }

        errorView.setText(errorMapper.getErrorMessageRes(errorCode));
        errorView.setVisibility(View.VISIBLE);
        AccessibilityAnnouncer.INSTANCE.requestAccessibilityFocus(errorView);

        if (scrollView != null) {
            // Posted so the scroll runs after layout has applied the new text and visibility; run
            // at once, errorView.getBottom() could still reflect the old layout.
            scrollView.post(this::scrollToErrorView);
        }
    }

    private void scrollToErrorView() {
        scrollView.smoothScrollTo(0, errorView.getBottom());
    }

    @Override
    public void onPause() {
        // A current track left by showCurrentTrack is pushed to this screen's own view model
        // events and then cleared, so it is forwarded once.
        EventError currentTrack = commonViewModel.getCurrentTrack();
        if (currentTrack != null) {
            viewModel.getEvents().setValue(currentTrack);
            commonViewModel.setCurrentTrack(null);
        }

        // The pending track is not cleared here: unless shouldClearTrackOnError returns true,
        // handleTrackInternal stores it again and posts the default route once more.
        EventError pendingTrack = commonViewModel.getPendingTrack();
        if (pendingTrack != null) {
            handleTrackInternal(pendingTrack);
        }

        super.onPause();

        // Screens that return NONE skip all stateful reporting. For the others, the master uid is
        // set from a RegTrack, or reset to null, before the hidden event is reported.
        if (getStatefulType() != DomikStatefulReporter.Screen.NONE) {
            if (this.currentTrack instanceof RegTrack) {
                statefulReporter.setMasterUid(((RegTrack) this.currentTrack).getMasterAccount());
            } else {
                statefulReporter.setMasterUid(null);
            }
            reportScreenHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getStatefulType() != DomikStatefulReporter.Screen.NONE) {
            reportScreenShown();
        }
    }

    public void showMessage(String code) {
        // The whole message is enlarged 1.2 times, but setMessage posts only toString(), so the
        // span reaches the accessibility announcement and not the shared LiveData.
        SpannableStringBuilder message = SpannableStringBuilder.valueOf(getString(viewModel.getRouter().getErrorMessageRes(code)));
        message.setSpan(new RelativeSizeSpan(1.2f), 0, message.length(), 0);

        commonViewModel.setMessage(message);
        AccessibilityAnnouncer.INSTANCE.announce(getView(), message);
    }

    /**
     * Subclasses override this to return true when errors routed through handleTrackInternal
     * should be dropped rather than kept as pending.
     */
    public boolean shouldClearTrackOnError() {
        return false;
    }

    public final void handleTrackInternal(EventError errorCode) {
        if (shouldClearTrackOnError()) {
            commonViewModel.clearPendingTrack();
        } else {
            commonViewModel.setPendingTrack(errorCode);
        }
    }

    public void reportScreenShown() {
        statefulReporter.reportScreenShown(getStatefulType());
    }

    public void reportScreenHidden() {
        statefulReporter.reportScreenHidden(getStatefulType());
    }

    /**
     * Focuses the input and opens the soft keyboard for it; the message view (if any) is announced
     * to accessibility services, so the screen's text is read before the field.
     */
    public void showKeyboard(View input, View messageView) {
        input.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
        if (messageView instanceof TextView) {
            AccessibilityAnnouncer.INSTANCE.announce(getView(), ((TextView) messageView).getText());
        }
    }

    public void showKeyboard(View input) {
        showKeyboard(input, null);
    }

    /**
     * Dialogs stay in the list until onDestroyView, including ones the user has already closed.
     */
    private final java.util.List<android.app.Dialog> dialogs = new java.util.ArrayList<>();

    /**
     * Keeps the screen's dialog so that it is dismissed with the screen's view; returns it (to be
     * shown by the caller).
     */
    public <D extends android.app.Dialog> D showDialog(D dialog) {
        dialogs.add(dialog);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Only dialogs that are still showing are dismissed; the list is then emptied so a
        // recreated view starts with none.
        for (android.app.Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
        super.onDestroyView();
    }

    public final void applyTypeface(View v) {
        // Recurses depth-first. A TextInputLayout gets the typeface itself and its children are
        // not visited, and views that are neither type are left as they are.
        if (v instanceof TextInputLayout) {
            ((TextInputLayout) v).setTypeface(typeface);
        } else if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                applyTypeface(child);
            }
        }
    }
}
