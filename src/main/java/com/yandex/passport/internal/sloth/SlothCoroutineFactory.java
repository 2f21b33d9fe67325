package com.yandex.passport.internal.sloth;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Wraps CoroutineScopes in a SlothScope. Each get() creates a separate SlothScope, so consumers
 * share one only if their sources hand out the same result.
 */
public final class SlothCoroutineFactory implements Factory<SlothScope> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public SlothCoroutineFactory(Provider<CoroutineScopes> coroutineProvider) {
        this.coroutineProvider = coroutineProvider;
    }

    public static SlothCoroutineFactory create(Provider<CoroutineScopes> coroutineProvider) {
        return new SlothCoroutineFactory(coroutineProvider);
    }

    public static SlothScope newInstance(CoroutineScopes coroutineScopes) {
        return new SlothScope(coroutineScopes);
    }

    @Override
    public SlothScope get() {
        return newInstance(this.coroutineProvider.get());
    }
}
