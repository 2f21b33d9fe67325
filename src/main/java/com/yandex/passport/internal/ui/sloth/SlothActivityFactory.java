/*
 * Supplies the Activity held by a SlothActivityParams, reading getActivity() again on every get().
 * A null result makes checkNotNullFromProvides throw a NullPointerException, so null never reaches
 * dependents.
 */
package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothActivityFactory implements Factory<Activity> {
    public final SlothActivityParams loginSlothFactory;

    public SlothActivityFactory(SlothActivityParams loginSlothFactory) {
        this.loginSlothFactory = loginSlothFactory;
    }

    public static SlothActivityFactory create(SlothActivityParams loginSlothFactory) {
        return new SlothActivityFactory(loginSlothFactory);
    }

    public static Activity provideActivity(SlothActivityParams loginModule) {
        return Preconditions.checkNotNullFromProvides(loginModule.getActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(loginSlothFactory);
    }
}
