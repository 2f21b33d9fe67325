/*
 * Phone number screen of the bind phone flow. It prefills the number from the auth properties when
 * one is present, and on submit hands the number to the view model, which requests an SMS. Error
 * codes from that request are either handled here or passed to the base class.
 */
package com.yandex.passport.internal.ui.bind_phone.phone_number;

import android.os.Bundle;
import android.view.View;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.ReloginSource;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneAuthParams;
import com.yandex.passport.internal.ui.domik.common.BasePhoneNumberFragment;

public class BindPhoneNumberFragment extends BasePhoneNumberFragment<BindPhoneNumberViewModel, BindPhoneAuthParams> {


    public static final String TAG = BindPhoneNumberFragment.class.getCanonicalName();

    /**
     * The fragment arguments are exactly the track's bundle, which lets the base class rebuild
     * currentTrack from them.
     */
    public static BindPhoneNumberFragment newInstance(BindPhoneAuthParams track) {
        BindPhoneNumberFragment fragment = new BindPhoneNumberFragment();

        Bundle args = new Bundle();
        args.putAll(track.toBundle());
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Set in createViewModel, so it is null until the view model has been created. It is used in
     * submit and handleTrack.
     */
    public AuthAnalyticsReporter2 eventReporter2;

    @Override
    public boolean shouldClearTrackOnError() {
        return true;
    }

    @Override
    public boolean isCustomError(String errorCode) {
        // Returns true for every error code, including null, so the base fragment treats every
        // error as custom.
        return true;
    }

    @Override
    public void submit() {
        eventReporter2.reportBindPhoneSubmit();
        String phoneNumber = phoneNumberInput.getText().toString();
        // currentTrack is updated before the request, so the error handling below routes with the
        // number that was just typed. The same text is also passed on its own as the number to
        // submit.
        currentTrack = currentTrack.withPhoneNumber(phoneNumber);
        viewModel.bindPhone(currentTrack, phoneNumber);
    }

    @Override
    public BindPhoneNumberViewModel createViewModel(PassportProcessGlobalComponent component) {
        eventReporter2 = component.getEventReporter();
        return getDomikComponent().newBindPhoneNumberViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a number from the auth properties prefills the field. The cursor is then placed
        // after the last character, and the field is locked when the properties mark the number as
        // not editable.
        if (currentTrack.getAuthProperties().getPhoneNumber() != null) {
            phoneNumberInput.setText(currentTrack.getAuthProperties().getPhoneNumber());
            phoneNumberInput.setSelection(phoneNumberInput.getText().length());
            if (!currentTrack.getAuthProperties().isPhoneEditable()) {
                phoneNumberInput.setEnabled(false);
            }

            hintRequestSent = true;
            showKeyboard(phoneNumberInput);
        }
        // Hidden whether or not a number was prefilled.
        unsubscribeCheckBox.setVisibility(View.GONE);
    }

    @Override
    public void handleTrack(EventError eventError) {
        String errorCode = eventError.getErrorCode();
        eventReporter2.reportFingerprintError(errorCode);

        // Both codes mean the phone is already confirmed, so the flow goes straight to the result
        // screen with the current track.
        if ("phone_secure.bound_and_confirmed".equals(errorCode) || "phone.confirmed".equals(errorCode)) {
            statefulReporter.reportEvent(ReloginSource.phoneConfirmed);
            getDomikComponent().getDomikRouter().proceedBindPhoneResult(currentTrack);
            statefulReporter.reportError(eventError);
        } else if ("oauth_token.invalid".equals(errorCode) || "account.not_found".equals(errorCode)) {
            statefulReporter.reportEvent(ReloginSource.relogin);
            getDomikComponent().getDomikRouter().continueBindPhone(currentTrack);
            statefulReporter.reportError(eventError);
        } else {
            super.handleTrack(eventError);
        }

    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.BIND_PHONE_NUMBER;
    }
}
