/*
 * Static helper that builds a BindPhoneSmsViewModel from its binder, router and reporter. It
 * creates a new instance on every call.
 */
package com.yandex.passport.internal.ui.bind_phone.sms;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.ui.bind_phone.PhoneBinder;
import com.yandex.passport.internal.ui.domik.DomikRouter2;


public final class BindPhoneSmsViewModelFactory {

  public static BindPhoneSmsViewModel create(PhoneBinder binder, DomikRouter2 router,
      DomikStatefulReporter reporter) {
    return new BindPhoneSmsViewModel(binder, router, reporter);
  }
}
