package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the bouncer's event processor (sloth results to bouncer events) over the holder of the additional info; each get() builds a new one.
 */
public final class BouncerEventsModule implements Factory<EventProcessor> {
    public final Provider<TextHolder> additionalInfoSaverProvider;

    public BouncerEventsModule(Provider<TextHolder> additionalInfoSaverProvider) {
        this.additionalInfoSaverProvider = additionalInfoSaverProvider;
    }

    public static BouncerEventsModule create(Provider<TextHolder> additionalInfoSaverProvider) {
        return new BouncerEventsModule(additionalInfoSaverProvider);
    }

    public static EventProcessor newInstance(TextHolder additionalInfoSaver) {
        return new EventProcessor(additionalInfoSaver);
    }

    @Override
    public EventProcessor get() {
        return newInstance(this.additionalInfoSaverProvider.get());
    }
}
