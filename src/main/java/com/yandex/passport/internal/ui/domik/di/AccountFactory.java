package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.account.MasterAccounts;
import uc.e_2;
import uc.h_2;

public final class AccountFactory implements e_2<MasterAccounts> {
  public final DomikModule component;

  public AccountFactory(DomikModule component) {
    this.component = component;
  }

  public static AccountFactory create(DomikModule component) {
    return new AccountFactory(component);
  }

  /**
   * Reads the master accounts from the module on each call; this factory keeps no copy between
   * calls.
   */
  public static MasterAccounts provideAccount(DomikModule instance) {
    return h_2.d(instance.getMasterAccounts());
  }

  @Override
  public MasterAccounts get() {
    return provideAccount(component);
  }
}
