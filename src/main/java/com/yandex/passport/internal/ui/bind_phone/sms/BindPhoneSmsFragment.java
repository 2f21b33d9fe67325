/*
 * SMS code screen of the bind phone flow. It receives the track and the confirmation result as
 * arguments, and its view model confirms or resends the code. It maps error codes the same way as
 * the phone number screen, but reports BindSource events instead.
 */
package com.yandex.passport.internal.ui.bind_phone.sms;

import android.os.Bundle;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.analytics.BindSource;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneAuthParams;
import com.yandex.passport.internal.ui.domik.common.CommonDomikFragment;

public class BindPhoneSmsFragment extends CommonDomikFragment<BindPhoneSmsViewModel, BindPhoneAuthParams> {

    public static final String TAG = BindPhoneSmsFragment.class.getCanonicalName();


    /**
     * Assigned in createViewModel, so handleError must not run before the view model has been
     * created.
     */
    public AuthAnalyticsReporter2 eventReporter;


    public static BindPhoneSmsFragment newInstance(BindPhoneAuthParams track, PhoneConfirmationResult result) {
        BindPhoneSmsFragment fragment = new BindPhoneSmsFragment();

        Bundle args = new Bundle();
        args.putAll(track.toBundle());
        // The result is stored next to the track's own keys under "phone_confirmation_result". It
        // must not clash with any key in the track bundle.
        args.putParcelable("phone_confirmation_result", result);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public BindPhoneSmsViewModel createViewModel(PassportProcessGlobalComponent component) {
        eventReporter = component.getEventReporter();
        return getDomikComponent().newBindPhoneSmsViewModel();
    }


    @Override
    public void handleError(EventError eventError) {
        String errorCode = eventError.getErrorCode();
        eventReporter.reportFingerprintError(errorCode);

        // Already bound or confirmed counts as success and goes to the result screen. Invalid
        // token or a missing account goes to continueBindPhone.
        if ("phone_secure.bound_and_confirmed".equals(errorCode) || "phone.confirmed".equals(errorCode)) {
            statefulReporter.reportEvent(BindSource.phoneConfirmed);
            getDomikComponent().getDomikRouter().proceedBindPhoneResult(track);
            statefulReporter.reportError(eventError);
        } else if ("oauth_token.invalid".equals(errorCode) || "account.not_found".equals(errorCode)) {
            statefulReporter.reportEvent(BindSource.relogin);
            getDomikComponent().getDomikRouter().continueBindPhone(track);
            statefulReporter.reportError(eventError);
        } else {
            super.handleError(eventError);
        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        super.onLoadingChanged(isLoading);
        // The code input cannot be edited while a confirm or resend request is running.
        smsCodeInput.setEditable(!isLoading);
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.BIND_PHONE_SMS;
    }
}
