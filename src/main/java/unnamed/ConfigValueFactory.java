/*
 * Supplies the call feature set of a TelemostController: get() takes the controller from its
 * provider, and provide() asks FeaturesModule.INSTANCE for that controller's features and passes
 * the result through checkNotNullFromProvides before returning it.
 */
package unnamed;

public final class ConfigValueFactory implements Provider3<TelemostController.CallFeatures> {
  public final Provider2<TelemostController> configProvider;

  public ConfigValueFactory(Provider2<TelemostController> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public TelemostController.CallFeatures get() {
    return provide(configProvider.get());
  }

  public static ConfigValueFactory create(Provider2<TelemostController> configProvider) {
    return new ConfigValueFactory(configProvider);
  }

  public static TelemostController.CallFeatures provide(TelemostController config) {
    return Preconditions2.checkNotNullFromProvides(TelemostController.FeaturesModule.INSTANCE.getFeaturesOf(config));
  }
}
