package com.yandex.passport.internal.sloth;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import le.a_2;
import uc.e_2;

/**
 * Wraps CoroutineScopes in a SlothScope. Each get() creates a separate SlothScope, so consumers
 * share one only if their sources hand out the same result.
 */
public final class SlothCoroutineFactory implements e_2<SlothScope> {
    public final a_2<CoroutineScopes> coroutineProvider;

    public SlothCoroutineFactory(a_2<CoroutineScopes> coroutineProvider) {
        this.coroutineProvider = coroutineProvider;
    }

    public static SlothCoroutineFactory create(a_2<CoroutineScopes> coroutineProvider) {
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
