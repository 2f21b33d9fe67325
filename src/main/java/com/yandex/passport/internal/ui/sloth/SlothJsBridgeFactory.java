package com.yandex.passport.internal.ui.sloth;

import le.a_2;
import uc.e_2;

/**
 * Each get() creates a new SlothFrameHolder around whatever SlothSlab presenterProvider returns at
 * that moment. Nothing is cached here.
 */
public final class SlothJsBridgeFactory implements e_2<SlothFrameHolder> {
    public final a_2<SlothSlab> presenterProvider;

    public SlothJsBridgeFactory(a_2<SlothSlab> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static SlothJsBridgeFactory create(a_2<SlothSlab> presenterProvider) {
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
