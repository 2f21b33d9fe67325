package com.yandex.passport.internal.sloth;

import android.content.Context;
import le.a_2;
import uc.e_2;

/**
 * Builds a CookieCleaner around the Context the source yields. Each get() makes a new cleaner, and
 * the context is passed on as received.
 */
public final class SlothContextFactory implements e_2<CookieCleaner> {
    public final a_2<Context> contextProvider;

    public SlothContextFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SlothContextFactory create(a_2<Context> contextProvider) {
        return new SlothContextFactory(contextProvider);
    }

    public static CookieCleaner newInstance(Context context) {
        return new CookieCleaner(context);
    }

    @Override
    public CookieCleaner get() {
        return newInstance(this.contextProvider.get());
    }
}
