/*
 * View model for the SMS screen, acting as the fragment's confirm and resend listener. Each action
 * runs on a background task. Confirm calls bindPhone and routes to the result screen. Resend calls
 * getConfirmation and publishes the new result through resultHolder. Both actions post errors as
 * events and clear the loading flag when they finish.
 */
package com.yandex.passport.internal.ui.bind_phone.sms;

import com.yandex.passport.internal.analytics.BindSource;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneAuthParams;
import com.yandex.passport.internal.ui.bind_phone.PhoneBinder;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.common.CommonDomikFragment;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.tasks.Task;

public class BindPhoneSmsViewModel extends BaseDomikViewModel implements CommonDomikFragment.Listener<BindPhoneAuthParams> {

    public final PhoneBinder binder;
    public final DomikRouter2 domikRouter;
    /**
     * A single-shot event holding resend results, exposed through getResult. Only resendSms writes
     * to it.
     */
    public final SingleLiveEvent<PhoneConfirmationResult> resultHolder = new SingleLiveEvent<>();
    public final DomikStatefulReporter reporter;

    public BindPhoneSmsViewModel(PhoneBinder binder, DomikRouter2 domikRouter, DomikStatefulReporter reporter) {
        this.binder = binder;
        this.domikRouter = domikRouter;
        this.reporter = reporter;
    }


    @Override
    public SingleLiveEvent<PhoneConfirmationResult> getResult() {
        return resultHolder;
    }

    @Override
    public void onConfirm(BindPhoneAuthParams track, String code) {
        // postValue here, unlike setValue in the number view model, so this can be called from any
        // thread.
        getHasActiveInteractions().postValue(Boolean.TRUE);
        addCanceller(Task.runInBackground(() -> verifySms(track, code)));
    }

    private void verifySms(BindPhoneAuthParams params, String code) {
        try {
            // Routing happens only if bindPhone returns normally. An invalid token comes back
            // through the catch as "oauth_token.invalid".
            binder.bindPhone(params, code);
            reporter.reportEvent(BindSource.successBind);
            domikRouter.proceedBindPhoneResult(params);
        } catch (Throwable t) {
            getEvents().postValue(getErrors().toEventError(t));
            Logger.d("Verify sms error:", t);
        }

        getHasActiveInteractions().postValue(Boolean.FALSE);
    }

    @Override
    public void onResend(BindPhoneAuthParams params) {
        getHasActiveInteractions().postValue(Boolean.TRUE);
        addCanceller(Task.runInBackground(() -> resendSms(params)));
    }

    private void resendSms(BindPhoneAuthParams params) {
        try {
            // getConfirmation drops the refreshed params, so the track used for the next confirm
            // is the one passed in here.
            resultHolder.postValue(binder.getConfirmation(params));
        } catch (Throwable t) {
            Logger.d("Resend sms error:", t);
            getEvents().postValue(getErrors().toEventError(t));
        }
        getHasActiveInteractions().postValue(Boolean.FALSE);
    }
}
