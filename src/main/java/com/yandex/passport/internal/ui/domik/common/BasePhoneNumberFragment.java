/*
 * Abstract base for phone-number entry screens. It prefills the input with the country code for
 * the current MCC and formats it as the user types. On the first resume it launches the SMS
 * retriever's phone-number hint picker with request code 100. A number picked there is put in the
 * input and passed to submit, which subclasses implement. Theme flags read in onCreate decide
 * whether the keyboard is focused and whether the logo can show. Logo, spacers and legal text
 * switch as hasActiveInteractions changes. hintRequestSent survives recreation through the saved
 * state.
 */
package com.yandex.passport.internal.ui.domik.common;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import com.yandex.passport.R;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper;
import com.yandex.passport.internal.ui.AccessibilityAnnouncer;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.util.TextWatcherAdapter;
import com.yandex.passport.internal.util.PhoneCodeUtils;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.ViewHelper;

public abstract class BasePhoneNumberFragment<V extends BaseDomikViewModel, T extends BaseTrack> extends BaseDomikFragment<V, T> {
    public static final String TAG = BasePhoneNumberFragment.class.getCanonicalName();
    /**
     * Set in onCreate. It supplies the hint picker's IntentSender and parses the picker's result.
     */
    public SmsRetrieverHelper smsRetrieverHelper;
    public AppLocaleInfo appLocaleInfo;
    public EditText phoneNumberInput;
    public TextView messageText;
    /**
     * Read from the theme in onCreate. When true, onResume and onActivityResult focus the input,
     * and the logo is never shown.
     */
    public boolean keyboardShown;
    /**
     * True when the theme defines the logo resource.
     */
    public boolean uberLogoShown;
    public View logoView;
    public Space spacerFirst;
    public Space spacerSecond;
    public TextView legalText;
    public Button liteNextButton;
    public CheckBox unsubscribeCheckBox;
    /**
     * Saved under "hint-request-sent" in onSaveInstanceState and restored in onCreateView, so the hint picker is
     * not offered again after the fragment is recreated.
     */
    public boolean hintRequestSent = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final int resource = getDomikComponent().getDomikDesignProvider().getRegistrationPhoneLayout();
        View view = inflater.inflate(resource, container, false);

        // savedInstanceState is null on first creation, so the flag keeps its false default and
        // the picker can launch.
        if (savedInstanceState != null) {
            hintRequestSent = savedInstanceState.getBoolean("hint-request-sent", false);
        }

        return view;
    }

    private void onPhoneNumberTextChanged(Editable editable) {
        updateErrorVisibility();
    }

    private void onNextClick(View v) {
        statefulReporter.reportNextPressed();
        submit();
    }

    public final void updateViewsVisibility(boolean hasActiveInteractions) {
        // The logo is shown only when the theme asks for it and the keyboard is not forced open
        boolean showLogo = !hasActiveInteractions && !keyboardShown && uberLogoShown;
        // Example: idle, keyboard not forced and logo theme present gives showLogo true, so the
        // logo is visible and the spacers and legal text are gone. Any active interaction reverses
        // all four.
        logoView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        // The spacers may be missing from a layout. logoView and legalText are used without a
        // check, so every layout must contain them.
        if (spacerFirst != null) {
            spacerFirst.setVisibility(showLogo ? View.GONE : View.VISIBLE);
        }
        if (spacerSecond != null) {
            spacerSecond.setVisibility(showLogo ? View.GONE : View.VISIBLE);
        }
        legalText.setVisibility(showLogo ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by the next button and right after a number is picked in the hint picker.
     */
    public abstract void submit();

    @Override
    public boolean isCustomError(String errorCode) {
        // Every error code counts as custom on these screens.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first onResume launches the hint picker. Later calls focus the keyboard if the theme
        // asks for it, and always announce the message for accessibility.
        if (!hintRequestSent) {
            // No fill-in intent, flags or options are passed with the IntentSender.
            Intent intent = null;
            try {
                Logger.debug("startIntentSenderForResult");
                // Request code 100 is handled in onActivityResult to read the picked phone number
                startIntentSenderForResult(smsRetrieverHelper.getIntentSender(), 100, intent, 0, 0, 0, null);
            } catch (Exception e) {
                Logger.error("Failed to send intent for SmsRetriever", e);
                eventReporter.reportThrowableMessage(e);
            }

            // Set even when launching failed, so the picker is tried at most once for this saved
            // state.
            hintRequestSent = true;
        } else if (keyboardShown) {
            showKeyboard(phoneNumberInput, messageText);
            AccessibilityAnnouncer.INSTANCE.announce(getView(), messageText.getText());
        } else {
            AccessibilityAnnouncer.INSTANCE.announce(getView(), messageText.getText());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super.onSaveInstanceState, under the same key onCreateView reads.
        outState.putBoolean("hint-request-sent", hintRequestSent);
        // The flag is written before super.onSaveInstanceState is called.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneNumberInput = view.findViewById(R.id.edit_phone_number);
        messageText = view.findViewById(R.id.text_message);
        logoView = view.findViewById(R.id.image_logo);
        spacerFirst = view.findViewById(R.id.spacer_1);
        spacerSecond = view.findViewById(R.id.spacer_2);
        legalText = view.findViewById(R.id.text_legal);
        liteNextButton = view.findViewById(R.id.button_lite_next);
        unsubscribeCheckBox = view.findViewById(R.id.checkbox_unsubscribe_mailing);
        // Formatting uses the country of the default locale.
        PhoneNumberFormattingTextWatcher textWatcher = new PhoneNumberFormattingTextWatcher();
        // The formatting watcher is added before the error watcher, so updateErrorVisibility runs
        // after the formatting watcher on each edit.
        phoneNumberInput.addTextChangedListener(textWatcher);
        phoneNumberInput.addTextChangedListener(new TextWatcherAdapter(editable -> onPhoneNumberTextChanged(editable)));
        // Prefills the country code for the current MCC. Moving the cursor to the end makes typing
        // continue after the code.
        phoneNumberInput.setText(PhoneCodeUtils.getPhoneCodeForCurrentMcc(requireContext()));
        phoneNumberInput.setSelection(phoneNumberInput.getText().length());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick(v);
            }
        });
        // The message text doubles as the input's content description for accessibility.
        phoneNumberInput.setContentDescription(messageText.getText());
        // Each change in active interactions runs updateViewsVisibility again.
        commonViewModel.getHasActiveInteractions().observe(getViewLifecycleOwner(), value -> updateViewsVisibility((boolean) value));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used in onResume. A picked number is submitted at once. With no
        // number, only the keyboard focus is restored.
        if (requestCode == 100) {
            // A null result, such as no number picked, leaves the input untouched and skips
            // submit.
            String number = smsRetrieverHelper.parsePhoneNumber(resultCode, data);
            if (number != null) {
                phoneNumberInput.setText(number);
                submit();
            }
            if (keyboardShown) {
                showKeyboard(phoneNumberInput, messageText);
            }
        }
        // super.onActivityResult runs for every request code, including 100 after it is handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PassportProcessGlobalComponent component = PassportDi.getInstance();
        // Both helpers must be set before onResume and onActivityResult use them.
        smsRetrieverHelper = component.getSmsRetrieverHelper();
        appLocaleInfo = component.getContextUtils();
        // These theme flags must be set before onViewCreated and onResume, which read them.
        keyboardShown = ViewHelper.getThemeBoolean(requireActivity().getTheme(), R.attr.passportPhoneNumberScreenKeyboardShowed);
        uberLogoShown = ViewHelper.hasThemeResource(requireActivity().getTheme(), R.attr.passportUberLogo);
        super.onCreate(savedInstanceState);
    }
}
