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
  private final Provider<AppLocaleInfo> appLocaleInfoProvider;

  public CommonParamsModule(Provider<ExperimentsStorage> experimentsHolderProvider, Provider<AppLocaleInfo> appLocaleInfoProvider) {
    this.experimentsHolderProvider = experimentsHolderProvider;
    this.appLocaleInfoProvider = appLocaleInfoProvider;
  }

  @Override
  public CommonParamsProvider get() {
    return newInstance(experimentsHolderProvider.get(), appLocaleInfoProvider.get());
  }

  public static CommonParamsModule create(Provider<ExperimentsStorage> experimentsHolderProvider, Provider<AppLocaleInfo> appLocaleInfoProvider) {
    return new CommonParamsModule(experimentsHolderProvider, appLocaleInfoProvider);
  }

  public static CommonParamsProvider newInstance(ExperimentsStorage experimentsHolder, AppLocaleInfo appLocaleInfo) {
    return new CommonParamsProvider(experimentsHolder, appLocaleInfo);
  }
}
