package com.yandex.passport.internal.ui.sloth;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() creates a new SlothFrameHolder around whatever SlothSlab presenterProvider returns at
 * that moment. Nothing is cached here.
 */
public final class SlothJsBridgeFactory implements Factory<SlothFrameHolder> {
    public final Provider<SlothSlab> presenterProvider;

    public SlothJsBridgeFactory(Provider<SlothSlab> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static SlothJsBridgeFactory create(Provider<SlothSlab> presenterProvider) {
        return new SlothJsBridgeFactory(presenterProvider);
    }

    public static SlothFrameHolder provideJsBridge(SlothSlab presenter) {
        return new SlothFrameHolder(presenter);
    }

    @Override
    public SlothFrameHolder get() {
        return provideJsBridge(presenterProvider.get());
    }
}
