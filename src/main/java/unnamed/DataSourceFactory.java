/*
 * Injection factory exposing a QuasarCallApi. Each get() takes an implementation from the provider
 * and hands it to QuasarModule's provideCallApi. The result passes through
 * Preconditions2.provideComponent before it is returned.
 */
package unnamed;

public final class DataSourceFactory implements Provider3<QuasarCallApi>
{
    public final Provider2<QuasarCallApiImpl> inputProvider;

    public DataSourceFactory(Provider2<QuasarCallApiImpl> quasarCallApiImplProvider)
    {
        inputProvider = quasarCallApiImplProvider;
    }

    public static DataSourceFactory create(Provider2<QuasarCallApiImpl> quasarCallApiImpl)
    {
        return new DataSourceFactory(quasarCallApiImpl);
    }

    public static QuasarCallApi newInstance(QuasarCallApiImpl quasarCallApiImpl)
    {
        return Preconditions2.provideComponent(QuasarModule.INSTANCE.provideCallApi(quasarCallApiImpl));
    }

    @Override
    public QuasarCallApi get()
    {
        return newInstance(inputProvider.get());
    }
}
