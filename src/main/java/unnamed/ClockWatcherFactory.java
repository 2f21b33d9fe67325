/*
 * Factory that builds a ClockWatcher around the Clock its provider supplies. newInstance is the
 * construction path shared by get and by direct callers.
 */
package unnamed;

public final class ClockWatcherFactory implements Factory<ClockWatcher>{
    public final Provider2<Clock> provider;

    public ClockWatcherFactory(Provider2<Clock> clockProvider) {
        this.provider = clockProvider;
    }

    public static ClockWatcherFactory create(Provider2<Clock> clock) {
        return new ClockWatcherFactory(clock);
    }

    public static ClockWatcher  newInstance(Clock clock){
        return new ClockWatcher(clock);
    }

    @Override
    public ClockWatcher get (){
        return newInstance((Clock) this.provider.get());
    }
}
