/*
 * Builds a CaptchaViewModel by passing its six dependencies straight to the constructor. It keeps
 * no state of its own.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.network.requester.ImageRequester;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.internal.ui.domik.DomikRouter2;


public final class CaptchaViewModelFactory {
    public static CaptchaViewModel create(DomikRequester requester,
                                          AuthAnalyticsReporter2 reporter,
                                          ImageRequester captchaRequester,
                                          DomikRouter2 domikRouter,
                                          AuthRouter authRouter,
                                          DomikStatefulReporter statefulReporter) {
        // Arguments are passed through unchanged, so their order must match the constructor:
        // requester, reporter, image requester, domik router, auth router, stateful reporter.
        return new CaptchaViewModel(requester, reporter, captchaRequester, domikRouter, authRouter,  statefulReporter);
    }
}
