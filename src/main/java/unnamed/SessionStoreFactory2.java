/*
 * Factory that builds a new FragmentSubcomponent on each get(). It resolves the store, router,
 * EditChatContentBrick and FragmentModule providers at call time and passes them in constructor
 * order. create wraps the four providers, and newInstance builds directly from values that are
 * already resolved. Field and parameter names do not match their types, so argument order in all
 * three places is what keeps the wiring right.
 */
package unnamed;

public final class SessionStoreFactory2 implements Factory<FragmentSubcomponent> {
    public final Provider<SessionStore> storeProvider;
    public final Provider<MessengerRouter> routerProvider;
    public final Provider<EditChatContentBrick> sessionProvider;
    public final Provider<FragmentModule> mediatorProvider;

    public SessionStoreFactory2(Provider<SessionStore> storeProvider, Provider<MessengerRouter> routerProvider, Provider<EditChatContentBrick> sessionProvider, Provider<FragmentModule> mediatorProvider) {
        this.storeProvider = storeProvider;
        this.routerProvider = routerProvider;
        this.sessionProvider = sessionProvider;
        this.mediatorProvider = mediatorProvider;
    }

    public static SessionStoreFactory2 create(Provider<SessionStore> storeProvider, Provider<MessengerRouter> routerProvider, Provider<EditChatContentBrick> sessionProvider, Provider<FragmentModule> mediatorProvider) {
        return new SessionStoreFactory2(storeProvider, routerProvider, sessionProvider, mediatorProvider);
    }

    public static FragmentSubcomponent newInstance(SessionStore store, MessengerRouter router, EditChatContentBrick session, FragmentModule mediator) {
        return new FragmentSubcomponent(store, router, session, mediator);
    }

    @Override
    public FragmentSubcomponent get() {
        return newInstance(storeProvider.get(), routerProvider.get(), sessionProvider.get(), mediatorProvider.get());
    }
}
