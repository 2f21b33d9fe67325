package com.yandex.passport.internal.ui.sloth;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() creates a new SlothFrameHolder around whatever SlothSlab slabProvider returns at
 * that moment. Nothing is cached here.
 */
public final class SlothJsBridgeFactory implements Factory<SlothFrameHolder> {
    public final Provider<SlothSlab> slabProvider;

    public SlothJsBridgeFactory(Provider<SlothSlab> slabProvider) {
        this.slabProvider = slabProvider;
    }

    public static SlothJsBridgeFactory create(Provider<SlothSlab> slabProvider) {
        return new SlothJsBridgeFactory(slabProvider);
    }

    public static SlothFrameHolder provideJsBridge(SlothSlab slab) {
        return new SlothFrameHolder(slab);
    }

    @Override
    public SlothFrameHolder get() {
        return provideJsBridge(slabProvider.get());
    }
}
