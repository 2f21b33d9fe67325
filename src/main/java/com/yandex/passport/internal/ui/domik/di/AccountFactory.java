/*
 * Supplies Dagger with the MasterAccounts a DomikModule holds: get forwards the stored module to
 * the static provideAccount, which reads getMasterAccounts and throws rather than return null.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.account.MasterAccounts;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountFactory implements Factory<MasterAccounts> {
  public final DomikModule component;

  public AccountFactory(DomikModule component) {
    this.component = component;
  }

  public static AccountFactory create(DomikModule component) {
    return new AccountFactory(component);
  }

  public static MasterAccounts provideAccount(DomikModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getMasterAccounts());
  }

  @Override
  public MasterAccounts get() {
    // The module is asked again on each call, and nothing is cached.
    return provideAccount(component);
  }
}
