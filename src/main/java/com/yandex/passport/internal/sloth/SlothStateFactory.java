/*
 * Supplies SlothChannels to Dagger with no dependencies. The factory itself is one shared instance
 * held in InstanceHolder, while every get call builds a new SlothChannels.
 */
package com.yandex.passport.internal.sloth;

import dagger.internal.Factory;

public final class SlothStateFactory implements Factory<SlothChannels> {

    public static final class InstanceHolder {
        public static final SlothStateFactory INSTANCE = new SlothStateFactory();

        public static SlothStateFactory getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Always returns the same factory object, because the factory has no state to vary.
     */
    public static SlothStateFactory create() {
        return InstanceHolder.getInstance();
    }

    public static SlothChannels newInstance() {
        return new SlothChannels();
    }

    @Override
    public SlothChannels get() {
        return newInstance();
    }
}
