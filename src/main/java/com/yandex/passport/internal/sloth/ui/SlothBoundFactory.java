package com.yandex.passport.internal.sloth.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothBoundFactory implements Factory<SlothUiController> {
  public final Provider<SlothView> provider;

  public SlothBoundFactory(Provider<SlothView> provider) {
    this.provider = provider;
  }

  @Override
  public SlothUiController get() {
    // A fresh SlothView is pulled from the provider on every get(), so each controller gets
    // whatever instance the provider yields.
    return newInstance(provider.get());
  }

  public static SlothBoundFactory create(Provider<SlothView> provider) {
    return new SlothBoundFactory(provider);
  }

  public static SlothUiController newInstance(SlothView activity) {
    return new SlothUiController(activity);
  }
}
