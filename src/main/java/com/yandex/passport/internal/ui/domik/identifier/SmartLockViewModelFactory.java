package com.yandex.passport.internal.ui.domik.identifier;

import uc.e_2;

public final class SmartLockViewModelFactory implements e_2<SmartLockViewModel> {
  @Override
  public SmartLockViewModel get() {
    return provideInstance();
  }

  /**
   * Needs no dependencies; every call builds a new, separate view model.
   */
  public static SmartLockViewModel provideInstance() {
    return new SmartLockViewModel();
  }
}
