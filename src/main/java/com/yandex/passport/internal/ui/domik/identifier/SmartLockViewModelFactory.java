/*
 * Builds a new SmartLockViewModel on each get through the static provideInstance, with no
 * dependencies.
 */
package com.yandex.passport.internal.ui.domik.identifier;

import dagger.internal.Factory;

public final class SmartLockViewModelFactory implements Factory<SmartLockViewModel> {
  @Override
  public SmartLockViewModel get() {
    return provideInstance();
  }

  public static SmartLockViewModel provideInstance() {
    return new SmartLockViewModel();
  }
}
