/*
 * Hand-wired dependency component. builder() returns a ComponentBuilder, which must be given a
 * FeatureContext before build() creates a ComponentImpl. The implementation builds its whole
 * provider graph once in initialize, from the FeatureContext and from providers made earlier in
 * that method. getSlothEnvironment then asks the final SlothSlab provider for its value. Some
 * providers are wrapped in DoubleCheck.provider, and the rest are used as created.
 */
package unnamed;

import android.app.Activity;

public final class ComponentFactory3 {

    public static SlothComponent.Builder builder() {
        return new ComponentBuilder();
    }

    public static final class ComponentBuilder implements SlothComponent.Builder {

        public FeatureContext dependencies;

        public ComponentBuilder() {

        }

        @Override
        public ComponentBuilder dependencies(FeatureContext featureContext) {
            // Passed through Preconditions2.checkNotNull before being stored; build separately
            // checks the field through checkBuilderRequirement.
            this.dependencies = (FeatureContext) Preconditions2.checkNotNull(featureContext);
            return this;
        }

        @Override
        public SlothComponent build() {
            Preconditions2.checkBuilderRequirement(this.dependencies,
                    FeatureContext.class);
            return new ComponentImpl(this.dependencies);
        }
    }

    public static final class ComponentImpl implements SlothComponent {
        /**
         * Field names don't match what the fields hold: controllerProvider holds
         * InteractorFactory, and repositoryProvider holds the OrientationLocker provider from
         * ResourceFactory. Go by the declared types.
         */
        public Provider2<InteractorFactory> controllerProvider;
        public Provider2<SlothNetworkStatus> factoryProvider;
        public Provider2<DebugInformationDelegate> modelProvider;
        public Provider2<WishConsumer> resourceProvider;
        public Provider2<PresenterFactory> presenterProvider;
        public Provider2<OrientationLocker> repositoryProvider;
        public Provider2<ScreenFactory> viewModelProvider;
        public Provider2<ReportingSender> interactorProvider;
        public Provider2<InteractorEventRouter> schedulersProvider;
        public final ComponentImpl component = this;
        public Provider2<Activity> activityProvider;
        public Provider2<SlothSlab> screenProvider;
        public Provider2<StringRepository> navigatorProvider;

        public ComponentImpl(FeatureContext featureContext) {
            initialize(featureContext);
        }

        @Override
        public SlothSlab getSlothEnvironment() {
            return this.screenProvider.get();
        }

        public final void initialize(FeatureContext featureContext) {

            // Order matters: each create call receives the current field values, so a provider
            // must be assigned before any later factory takes it. Moving a line above its
            // dependency would pass null.
            this.activityProvider = Activity_Factory.create(
                    featureContext);
            // The locals create and provider are the same objects stored in navigatorProvider and
            // schedulersProvider, so later calls may use either name.
            ConfigFactory create = ConfigFactory.create(featureContext);
            this.navigatorProvider = create;
            this.presenterProvider = DoubleCheck.provider(
                        PresenterModule.create(this.activityProvider, create));
            Provider2 provider = DoubleCheck.provider(
                    SchedulersFactory.create());
            this.schedulersProvider = provider;
            this.controllerProvider = DoubleCheck.provider(
                    ControllerFactory.create(this.presenterProvider, this.navigatorProvider,
                            provider));
            this.repositoryProvider = ResourceFactory.create(
                    featureContext);
            Provider2 wishProvider = WishFactory.create(
                    featureContext);
            this.resourceProvider = wishProvider;
            this.interactorProvider =
                    DoubleCheck.provider(
                            ReportingSenderFactory.create(
                                    wishProvider, this.schedulersProvider));
            this.modelProvider = ModuleFactory.create(
                    featureContext);
            this.viewModelProvider = ScreenModule.create(this.controllerProvider,
                    this.interactorProvider, this.schedulersProvider);
            this.factoryProvider = SlothNetworkFactory.create(
                    featureContext);
            // Built last because it takes eleven providers: nine fields set above plus fresh
            // PowerModeProvider and FeatureFlagsProvider instances.
            this.screenProvider = DoubleCheck.provider(
                    SlothSlabFactory.create(this.activityProvider, this.controllerProvider,
                            PowerModeProvider.create(), this.navigatorProvider,
                            this.repositoryProvider, this.interactorProvider,
                            this.modelProvider, this.viewModelProvider,
                            FeatureFlagsProvider.create(), this.schedulersProvider,
                            this.factoryProvider));
        }
    }


}
