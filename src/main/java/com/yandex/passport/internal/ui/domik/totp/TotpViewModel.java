/*
 * Builds the view model behind the code-entry screen by wrapping a TotpInteraction around a
 * listener that routes its outcome. On success it reports an auth-success event and hands the
 * track and result to the router to finish; on failure it posts the error to the events stream for
 * the screen and reports it as a UI error. The interaction is exposed as a public field so the
 * fragment can call authorize on it.
 */
package com.yandex.passport.internal.ui.domik.totp;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.analytics.AuthSuccessSource;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.interaction.TotpInteraction;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import com.yandex.passport.internal.ui.EventError;

public class TotpViewModel extends BaseDomikViewModel {
    public final TotpInteraction totpInteraction;

    public TotpViewModel(DomikRequester domikRequester, AuthAnalyticsReporter2 analyticsReporter, DomikRouter2 domikRouter, DomikStatefulReporter statefulReporter) {
        // The anonymous listener captures the constructor arguments directly; none of them is
        // stored in a field of this class.
        TotpInteraction.Listener listener = new TotpInteraction.Listener() {
            @Override
            public void onSuccess(DomikTrack track, DomikResult result) {
                statefulReporter.reportEvent(AuthSuccessSource.authSuccess);
                // The success event is reported before routing, so it is recorded even when
                // finishAuthResult moves the flow onward.
                domikRouter.finishAuthResult(track, result);
            }

            @Override
            public void onError(DomikTrack track, EventError error) {
                TotpViewModel.this.getEvents().postValue(error);
                analyticsReporter.reportUiError(error);
            }
        };
        // registerInteraction returns the interaction it receives, which is kept in the final
        // field that the fragment's submit uses.
        totpInteraction = registerInteraction(new TotpInteraction(domikRequester, errorMapper, listener));
    }
}
