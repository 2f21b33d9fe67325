/*
 * Provider that hands out the module's track info source on each get(), passing it through
 * Preconditions2.provideComponent; the static create() and provide() give the same result without
 * holding an instance.
 */
package unnamed;

public final class BindingFactory implements Provider3<TrackInfoSource> {
    public final ChatComponentModule provider;

    public BindingFactory(ChatComponentModule module) {
        this.provider = module;
    }

    public static BindingFactory create(ChatComponentModule module) {
        return new BindingFactory(module);
    }

    public static TrackInfoSource provide(ChatComponentModule module) {
        return Preconditions2.provideComponent(module.trackInfoSource());
    }

    @Override
    public TrackInfoSource get() {
        return provide(this.provider);
    }
}
