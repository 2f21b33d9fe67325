package unnamed;

import dagger.internal.Factory;

/**
 * Provider of the user-menu flow's event bus (SlothEventBus, the UserMenuEventSender of the process component); each get() builds a new bus.
 */
public final class UserMenuEventSender_Factory implements Factory<SlothEventBus> {

    public UserMenuEventSender_Factory() {
    }

    public static UserMenuEventSender_Factory create() {
        return new UserMenuEventSender_Factory();
    }

    public static SlothEventBus newInstance() {
        return new SlothEventBus();
    }

    @Override
    public SlothEventBus get() {
        return newInstance();
    }
}
