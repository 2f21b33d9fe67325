package unnamed;

import dagger.internal.Factory;

/**
 * Provider of the web card's event bus (SlothEventBus2, the WebCardEventSender of the process component); each get() builds a new bus.
 */
public final class WebCardEventSender_Factory implements Factory<SlothEventBus2> {

    public WebCardEventSender_Factory() {
    }

    public static WebCardEventSender_Factory create() {
        return new WebCardEventSender_Factory();
    }

    public static SlothEventBus2 newInstance() {
        return new SlothEventBus2();
    }

    @Override
    public SlothEventBus2 get() {
        return newInstance();
    }
}
