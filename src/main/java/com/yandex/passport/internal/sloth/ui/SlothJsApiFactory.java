/*
 * Dependency-free Dagger factory for SlothJsApi. create() always returns one shared factory, while
 * get() still constructs a new SlothJsApi on every call.
 */
package com.yandex.passport.internal.sloth.ui;

import dagger.internal.Factory;

public final class SlothJsApiFactory implements Factory<SlothJsApi> {
  @Override
  public SlothJsApi get() {
    return newInstance();
  }

  public static SlothJsApiFactory create() {
    return InstanceHolder.instance();
  }

  public static SlothJsApi newInstance() {
    return new SlothJsApi();
  }

  /**
   * Holder idiom: INSTANCE is created when this nested class is first loaded.
   */
  public static final class InstanceHolder {
    public static final SlothJsApiFactory INSTANCE = new SlothJsApiFactory();

    public static SlothJsApiFactory instance() {
      return INSTANCE;
    }
  }
}
