package unnamed;

import com.yandex.passport.internal.flags.FlagResolverChain;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for ReportingFeature. Each get() builds a new feature over the flag repository the
 * provider holds at that moment.
 */
public final class ReportingFeatureFactory implements Factory<ReportingFeature> {
    public final Provider<FlagResolverChain> flagRepositoryProvider;

    public ReportingFeatureFactory(Provider<FlagResolverChain> flagRepositoryProvider) {
        this.flagRepositoryProvider = flagRepositoryProvider;
    }

    public static ReportingFeatureFactory create(Provider<FlagResolverChain> flagRepositoryProvider) {
        return new ReportingFeatureFactory(flagRepositoryProvider);
    }

    public static ReportingFeature newInstance(FlagResolverChain flagRepository) {
        return new ReportingFeature(flagRepository);
    }

    @Override
    public ReportingFeature get() {
        return newInstance(this.flagRepositoryProvider.get());
    }
}
