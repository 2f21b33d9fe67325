/*
 * Supplies an EnvironmentUrls2 by asking the held ChatComponentModule for its component and
 * passing it through Preconditions2.provideComponent; get and the static provideComponent share
 * that one path, and every get call repeats the lookup.
 */
package unnamed;

public final class ChatComponentProvider implements Provider3<EnvironmentUrls2> {

    public final ChatComponentModule module;

    public ChatComponentProvider(ChatComponentModule module) {
        this.module = module;
    }

    public static ChatComponentProvider create(ChatComponentModule module) {
        return new ChatComponentProvider(module);
    }

    public static EnvironmentUrls2 provideComponent(ChatComponentModule module) {
        return Preconditions2.provideComponent(module.getComponent());
    }

    @Override
    public EnvironmentUrls2 get() {
        return provideComponent(this.module);
    }
}
