/*
 * Provider of ActivityCallback. Each get() passes the feature context's debug information delegate
 * to gq9.e and returns its result. Nothing is cached here, so every call asks again.
 */
package unnamed;

public final class ModuleFactory implements vi4<ActivityCallback> {
    public final FeatureContext dependencies;

    public ModuleFactory(FeatureContext featureContext) {
        this.dependencies = featureContext;
    }

    public static ModuleFactory create(FeatureContext featureContext) {
        return new ModuleFactory(featureContext);
    }

    public static ActivityCallback provideModule(FeatureContext featureContext) {
        return gq9.e(featureContext.getDebugInformationDelegate());
    }

    @Override
    public ActivityCallback get() {
        return provideModule(this.dependencies);
    }
}
