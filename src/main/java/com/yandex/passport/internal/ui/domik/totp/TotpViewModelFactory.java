/*
 * Builds a TotpViewModel from its four dependencies, passing them straight to the constructor in
 * the same order with no caching, so every call returns a new instance.
 */
package com.yandex.passport.internal.ui.domik.totp;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.ui.domik.DomikRouter2;


public final class TotpViewModelFactory {
    public static TotpViewModel create(DomikRequester domikRequester, AuthAnalyticsReporter2 analyticsReporter, DomikRouter2 domikRouter, DomikStatefulReporter statefulReporter) {
        return new TotpViewModel(domikRequester, analyticsReporter, domikRouter, statefulReporter);
    }
}
