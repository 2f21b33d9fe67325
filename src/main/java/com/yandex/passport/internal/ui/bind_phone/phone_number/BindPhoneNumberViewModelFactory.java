/*
 * Static helper that builds a BindPhoneNumberViewModel from the given binder, router and reporter.
 * It creates a new instance on every call.
 */
package com.yandex.passport.internal.ui.bind_phone.phone_number;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.ui.bind_phone.PhoneBinder;
import com.yandex.passport.internal.ui.domik.DomikRouter2;


public final class BindPhoneNumberViewModelFactory {

  public static BindPhoneNumberViewModel create(PhoneBinder binder, DomikRouter2 router,
      DomikStatefulReporter reporter) {
    return new BindPhoneNumberViewModel(binder, router, reporter);
  }
}
