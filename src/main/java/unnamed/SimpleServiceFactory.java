/*
 * Provider shared as one instance through a holder class; each get() returns a new SimpleService.
 */
package unnamed;

public final class SimpleServiceFactory implements Provider3<SimpleService> {
    /**
     * The JVM initializes the holder class once, on first use, so INSTANCE is created a single
     * time when getInstance is first called.
     */
    public static final class InstanceHolder {
        public static final SimpleServiceFactory INSTANCE = new SimpleServiceFactory();

        public static SimpleServiceFactory getInstance() {
            return INSTANCE;
        }
    }

    public static SimpleServiceFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static SimpleService newInstance() {
        return new SimpleService();
    }

    @Override
    public SimpleService get() {
        return newInstance();
    }
}
