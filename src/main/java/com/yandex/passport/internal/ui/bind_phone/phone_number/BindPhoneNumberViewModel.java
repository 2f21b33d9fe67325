package com.yandex.passport.internal.ui.bind_phone.phone_number;

import android.util.Pair;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.ReloginSource;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneAuthParams;
import com.yandex.passport.internal.ui.bind_phone.PhoneBinder;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.legacy.tasks.Task;

/**
 * Requests the SMS for a typed number on a background task. When it succeeds, the updated track
 * and the result go to the SMS screen. Any exception is posted as an event error for the fragment
 * to handle.
 */
public class BindPhoneNumberViewModel extends BaseDomikViewModel {


    public final PhoneBinder binder;
    public final DomikRouter2 domikRouter;
    public final DomikStatefulReporter reporter;

    public BindPhoneNumberViewModel(PhoneBinder binder, DomikRouter2 domikRouter, DomikStatefulReporter reporter) {
        this.binder = binder;
        this.domikRouter = domikRouter;
        this.reporter = reporter;
    }

    public void bindPhone(BindPhoneAuthParams params, String phoneNumber) {
        // setValue is used here, not postValue, so this method must run on the main thread. The
        // background step clears the flag with postValue.
        getHasActiveInteractions().setValue(Boolean.TRUE);
        // The task is registered as a canceller, so the view model can cancel a request that is
        // still in flight.
        addCanceller(Task.runInBackground(() -> performBind(params, phoneNumber)));
    }


    private void performBind(BindPhoneAuthParams params, String phoneNumber) {
        try {
            Pair<BindPhoneAuthParams, PhoneConfirmationResult.BindPhoneConfirmationResult> resultPair = binder.requestPhoneConfirmation(params, phoneNumber);
            reporter.reportEvent(ReloginSource.smsSent);
            // resultPair.first holds the track id and number returned by the server, not the
            // params passed in.
            domikRouter.startBindPhoneSms(resultPair.first, resultPair.second);
        } catch (Exception e) {
            getEvents().postValue(getErrors().toEventError(e));
        }

        // Runs after success and after failure, so the loading state is always cleared.
        getHasActiveInteractions().postValue(Boolean.FALSE);
    }
}
