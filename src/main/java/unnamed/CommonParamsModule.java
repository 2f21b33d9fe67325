package unnamed;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.report.CommonParamsProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the CommonParamsProvider (the parameters every reported event carries: library version,
 * app signature, experiments) from the experiments storage and the application's locale info.
 */
public final class CommonParamsModule implements Factory<CommonParamsProvider> {
  private final Provider<ExperimentsStorage> experimentsHolderProvider;
  private final Provider<AppLocaleInfo> contextUtilsProvider;

  public CommonParamsModule(Provider<ExperimentsStorage> experimentsHolderProvider, Provider<AppLocaleInfo> contextUtilsProvider) {
    this.experimentsHolderProvider = experimentsHolderProvider;
    this.contextUtilsProvider = contextUtilsProvider;
  }

  @Override
  public CommonParamsProvider get() {
    return newInstance(experimentsHolderProvider.get(), contextUtilsProvider.get());
  }

  public static CommonParamsModule create(Provider<ExperimentsStorage> experimentsHolderProvider, Provider<AppLocaleInfo> contextUtilsProvider) {
    return new CommonParamsModule(experimentsHolderProvider, contextUtilsProvider);
  }

  public static CommonParamsProvider newInstance(ExperimentsStorage experimentsHolder, AppLocaleInfo contextUtils) {
    return new CommonParamsProvider(experimentsHolder, contextUtils);
  }
}
