/*
 * Supplies a new MemberFinder on every get call, through one shared ContextFactory that create
 * returns from a holder class initialized on first use.
 */
package unnamed;

public final class ContextFactory implements Provider3<MemberFinder> {

    public static ContextFactory create() {
        return ContextFactory.SingletonHolder.getInstance();
    }

    public static MemberFinder newInstance() {
        return new MemberFinder();
    }

	@Override
	public MemberFinder get() {
		// Nothing is cached, so two calls give two separate MemberFinder objects.
		return newInstance();
	}

	public static final class SingletonHolder {
        public static final ContextFactory instance = new ContextFactory();

        public static ContextFactory getInstance() {
            return instance;
        }
    }
}
