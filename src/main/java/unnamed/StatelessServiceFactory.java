/*
 * Singleton provider held in a nested holder class; every get call still builds a new
 * StatelessService, so only the factory is shared.
 */
package unnamed;

public final class StatelessServiceFactory implements Provider3<StatelessService> {

    public static final class SingletonHolder {
        public static final StatelessServiceFactory INSTANCE = new StatelessServiceFactory();

        public static StatelessServiceFactory getInstance() {
            return INSTANCE;
        }
    }

    public static StatelessServiceFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static StatelessService newInstance() {
        return new StatelessService();
    }

    @Override
    public StatelessService get() {
        return newInstance();
    }
}
