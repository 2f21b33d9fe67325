/*
 * Supplies SlothScope instances to Dagger: get takes a CoroutineScopes object from the stored
 * provider, and newInstance wraps it in a new SlothScope, so every get call yields a separate
 * SlothScope.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlothCoroutineFactory implements Factory<SlothScope> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public SlothCoroutineFactory(Provider<CoroutineScopes> coroutineDispatchersProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    }

    public static SlothCoroutineFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider) {
        return new SlothCoroutineFactory(coroutineDispatchersProvider);
    }

    /**
     * Usable without a provider when a CoroutineScopes object is already available.
     */
    public static SlothScope newInstance(CoroutineScopes coroutineDispatchers) {
        return new SlothScope(coroutineDispatchers);
    }

    @Override
    public SlothScope get() {
        return newInstance(this.coroutineDispatchersProvider.get());
    }
}
