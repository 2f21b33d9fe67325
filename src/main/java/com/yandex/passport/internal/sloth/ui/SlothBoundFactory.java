/*
 * Dagger factory that wraps a SlothView in a new SlothUiController. It depends only on the view
 * provider, which is consulted again on every get().
 */
package com.yandex.passport.internal.sloth.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothBoundFactory implements Factory<SlothUiController> {
  public final Provider<SlothView> slothViewProvider;

  public SlothBoundFactory(Provider<SlothView> slothViewProvider) {
    this.slothViewProvider = slothViewProvider;
  }

  @Override
  public SlothUiController get() {
    // If the view provider is unscoped, this also creates a fresh SlothView for each controller.
    return newInstance(slothViewProvider.get());
  }

  public static SlothBoundFactory create(Provider<SlothView> slothViewProvider) {
    return new SlothBoundFactory(slothViewProvider);
  }

  public static SlothUiController newInstance(SlothView ui) {
    return new SlothUiController(ui);
  }
}
