/*
 * A Dagger factory that builds a new DomikState on every get call. It holds one Provider per
 * DomikState constructor argument, and get pulls a value from each provider and passes the values
 * to newInstance in the same order. create wraps a set of providers in a factory, while
 * newInstance builds directly from ready values with no providers involved.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DomikStateFactory implements Factory<DomikState> {

    /**
     * Field names don't follow the types they supply (webProvider gives an AccountProvider). get
     * passes the values by position, and because each Provider type is distinct, a misordered
     * argument fails to compile instead of passing a wrong value.
     */
    public final Provider<DomikState.DomikStateType> builderProvider;
    public final Provider<Accounts.AccountProvider> webProvider;
    public final Provider<Dispatchers2> riProvider;
    public final Provider<CoroutineScopes> jjProvider;
    public final Provider<AyProvider> ayProvider;
    public final Provider<ProfilePreferences> lxProvider;
    public final Provider<JxProvider> jxProvider;
    public final Provider<EzProvider> ezProvider;

    public DomikStateFactory(Provider<DomikState.DomikStateType> builderProvider,
                      Provider<Accounts.AccountProvider> webProvider,
                      Provider<Dispatchers2> riProvider,
                      Provider<CoroutineScopes> jjProvider,
                      Provider<AyProvider> ayProvider,
                      Provider<ProfilePreferences> lxProvider,
                      Provider<JxProvider> jxProvider,
                      Provider<EzProvider> ezProvider) {
        this.builderProvider = builderProvider;
        this.webProvider = webProvider;
        this.riProvider = riProvider;
        this.jjProvider = jjProvider;
        this.ayProvider = ayProvider;
        this.lxProvider = lxProvider;
        this.jxProvider = jxProvider;
        this.ezProvider = ezProvider;
    }

    public static DomikStateFactory create(Provider<DomikState.DomikStateType> builderProvider,
                                    Provider<Accounts.AccountProvider> webProvider,
                                    Provider<Dispatchers2> riProvider,
                                    Provider<CoroutineScopes> jjProvider,
                                    Provider<AyProvider> ayProvider,
                                    Provider<ProfilePreferences> lxProvider,
                                    Provider<JxProvider> jxProvider,
                                    Provider<EzProvider> ezProvider) {
        return new DomikStateFactory(builderProvider, webProvider, riProvider, jjProvider, ayProvider, lxProvider, jxProvider, ezProvider);
    }

    /**
     * Parameters map one for one, in order, onto DomikState's constructor, so this can build an
     * instance from plain values without a factory.
     */
    public static DomikState newInstance(DomikState.DomikStateType builder,
                                         Accounts.AccountProvider web,
                                         Dispatchers2 ri,
                                         CoroutineScopes pairs,
                                         AyProvider ayProvider,
                                         ProfilePreferences lxProvider,
                                         JxProvider jxProvider,
                                         EzProvider ezProvider) {
        return new DomikState(builder, web, ri, pairs, ayProvider, lxProvider, jxProvider, ezProvider);
    }

    @Override
    public DomikState get() {
        // Each provider is queried once per call, in field order, and nothing is cached here, so
        // repeated get calls build separate DomikState objects.
        return newInstance(builderProvider.get(),
                webProvider.get(),
                riProvider.get(),
                jjProvider.get(),
                ayProvider.get(),
                lxProvider.get(),
                jxProvider.get(),
                ezProvider.get());
    }
}
