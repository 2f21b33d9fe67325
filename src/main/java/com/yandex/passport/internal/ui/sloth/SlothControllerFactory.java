/*
 * Supplies the SlothParams held by the same kind of SlothActivityParams, reading getParams() on
 * every get(). A null value makes checkNotNullFromProvides throw a NullPointerException instead of
 * returning null to dependents.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.internal.sloth.SlothParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothControllerFactory implements Factory<SlothParams> {
    public final SlothActivityParams loginSlothFactory;

    public SlothControllerFactory(SlothActivityParams loginSlothFactory) {
        this.loginSlothFactory = loginSlothFactory;
    }

    public static SlothControllerFactory create(SlothActivityParams loginSlothFactory) {
        return new SlothControllerFactory(loginSlothFactory);
    }

    public static SlothParams provideController(SlothActivityParams loginModule) {
        return Preconditions.checkNotNullFromProvides(loginModule.getParams());
    }

    @Override
    public SlothParams get() {
        return provideController(loginSlothFactory);
    }
}
