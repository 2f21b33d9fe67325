/*
 * Hands out a new BuilderHost.Builder on every get call. The provider itself is one shared
 * instance, created in the nested Holder class and reached through getInstance.
 */
package unnamed;

public final class BuilderProvider implements InstanceFactory<BuilderHost.Builder> {

    public static BuilderProvider getInstance() {
        return Holder.get();
    }

    public static BuilderHost.Builder newInstance() {
        return new BuilderHost.Builder();
    }

    @Override
    public BuilderHost.Builder get() {
        return newInstance();
    }

    public static final class Holder {
        public static final BuilderProvider INSTANCE = new BuilderProvider();

        public static BuilderProvider get() {
            return INSTANCE;
        }
    }
}
