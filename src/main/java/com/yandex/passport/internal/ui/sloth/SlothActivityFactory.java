package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import uc.e_2;
import uc.h_2;

/**
 * Each get() reads the activity from the params object again, so it reflects whatever that object
 * holds at call time.
 */
public final class SlothActivityFactory implements e_2<Activity> {
    public final SlothActivityParams loginSlothFactory;

    public SlothActivityFactory(SlothActivityParams loginSlothFactory) {
        this.loginSlothFactory = loginSlothFactory;
    }

    public static SlothActivityFactory create(SlothActivityParams loginSlothFactory) {
        return new SlothActivityFactory(loginSlothFactory);
    }

    public static Activity provideActivity(SlothActivityParams loginModule) {
        return h_2.d(loginModule.getActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(loginSlothFactory);
    }
}
