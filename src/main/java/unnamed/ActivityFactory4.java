/*
 * Dependency-injection factory for ActivityFeatureController. Each get resolves the activity, the
 * config and the flag resolver from their providers, in that order, and passes them to the
 * controller constructor through newInstance.
 */
package unnamed;

import android.app.Activity;

public final class ActivityFactory4 implements Factory<ActivityFeatureController>{
    public final Provider2<Activity> activityProvider;
    public final Provider2<ActivityFeatureConfig> configProvider;
    public final Provider2<ExperimentFlagResolver> flagResolverProvider;

    public ActivityFactory4(Provider2<Activity> activity,  Provider2<ActivityFeatureConfig> configProvider, Provider2<ExperimentFlagResolver> flagResolver){
        this.activityProvider=activity;
        this.configProvider=configProvider;
        this.flagResolverProvider=flagResolver;
    }

    public static ActivityFactory4 create(Provider2<Activity> activity, Provider2<ActivityFeatureConfig> configProvider, Provider2<ExperimentFlagResolver> flagResolver){
        return new ActivityFactory4(activity, configProvider, flagResolver);

    }

    /**
     * This is the one construction path. get calls it after resolving its providers, and callers
     * that already hold the three objects can call it directly.
     */
    public static ActivityFeatureController  newInstance(Activity activity, ActivityFeatureConfig config, ExperimentFlagResolver flagResolver){
        return new ActivityFeatureController(activity, config, flagResolver);
    }

    @Override
    public ActivityFeatureController get (){
        return newInstance((Activity) this.activityProvider.get(), (ActivityFeatureConfig) this.configProvider.get(), (ExperimentFlagResolver) this.flagResolverProvider.get());
    }
}
