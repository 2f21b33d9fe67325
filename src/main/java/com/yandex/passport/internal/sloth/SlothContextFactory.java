/*
 * Supplies CookieCleaner instances to Dagger: get asks the stored provider for an Android Context
 * and passes it to newInstance, which builds a new CookieCleaner on each call.
 */
package com.yandex.passport.internal.sloth;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlothContextFactory implements Factory<CookieCleaner> {
    public final Provider<Context> contextProvider;

    public SlothContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SlothContextFactory create(Provider<Context> contextProvider) {
        return new SlothContextFactory(contextProvider);
    }

    /**
     * Which Context is passed in is decided by the provider's binding, not by this factory.
     */
    public static CookieCleaner newInstance(Context context) {
        return new CookieCleaner(context);
    }

    @Override
    public CookieCleaner get() {
        return newInstance(this.contextProvider.get());
    }
}
