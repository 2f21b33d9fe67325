/*
 * Hand-wired dependency component for a video player. builder() returns a Builder that collects
 * the ImageManager dependencies, the Activity and the ImageInfo3 host dependencies, rejecting
 * nulls. build() fails unless all three were set. ComponentImpl wraps each input in an instance
 * provider and builds a Controller provider and a VideoPlayerBrick provider from them. Each of the
 * two is wrapped in DoubleCheck, so its object is created on the first get and reused afterwards.
 */
package unnamed;

import android.app.Activity;

import com.yandex.attachments.imageviewer.VideoPlayerBrick;

public final class VideoPlayerComponent {

    public static ComponentBase.Creator builder() {
        return new Builder();
    }

    public static final class Builder implements ComponentBase.Creator {
        public ImageManager dependencies;
        public Activity activity;
        public ImageInfo3 hostDependencies;

        @Override
        public Builder setActivity(Activity activity) {
            // Null is rejected here, at set time. build() separately checks that each setter was
            // called at all.
            this.activity = (Activity) Preconditions2.checkNotNull(activity);
            return this;
        }

        public Builder() {
        }

        @Override
        public ComponentBase build() {
            // The required inputs are checked in turn, and the first one left unset makes build
            // fail. The class argument identifies which input was missing.
            Preconditions2.checkBuilderRequirement(this.dependencies, ImageManager.class);
            Preconditions2.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions2.checkBuilderRequirement(this.hostDependencies, ImageInfo3.class);
            return new ComponentImpl(this.dependencies, this.activity, this.hostDependencies);
        }

        @Override
        public Builder setHostDependencies(ImageInfo3 dependencies) {
            this.hostDependencies = (ImageInfo3) Preconditions2.checkNotNull(dependencies);
            return this;
        }

        @Override
        public Builder setDependencies(ImageManager dependencies) {
            this.dependencies = (ImageManager) Preconditions2.checkNotNull(dependencies);
            return this;
        }
    }

    public static final class ComponentImpl implements ComponentBase {
        public Provider2<Activity> activityProvider;
        public Provider2<ImageManager> dependenciesProvider;
        public Provider2<ImageInfo3> hostProvider;
        public Provider2<Controller> controllerProvider;
        public Provider2<VideoPlayerBrick> playerProvider;
        public final ComponentImpl component = this;

        public ComponentImpl(ImageManager dependencies, Activity activity, ImageInfo3 hostDependencies) {
            initialize(dependencies, activity, hostDependencies);
        }

        public final void initialize(ImageManager dependencies, Activity activity, ImageInfo3 hostDependencies) {
            this.activityProvider = ProviderFactory3.create(activity);
            this.dependenciesProvider = ProviderFactory3.create(dependencies);
            // hostFactory is the same provider as hostProvider, cast to Provider3 for
            // ActivityScopedFactory.create.
            Provider3 hostFactory = (Provider3) (this.hostProvider = ProviderFactory3.create(hostDependencies));
            // The two factories take their inputs in different orders: the controller takes
            // activity, dependencies, host, and the player takes activity, host, dependencies.
            this.controllerProvider = DoubleCheck.provider(ActivityScopedFactory.create(this.activityProvider, this.dependenciesProvider, hostFactory));
            this.playerProvider = DoubleCheck.provider(PlayerFactory.create(this.activityProvider, this.hostProvider, this.dependenciesProvider));
        }

        @Override
        public VideoPlayerBrick getPlayer() {
            // The first call creates the player, and later calls return that same instance through
            // DoubleCheck.
            return this.playerProvider.get();
        }

        @Override
        public Controller getController() {
            // Likewise memoized: every call on this component returns the one Controller created
            // on the first call.
            return this.controllerProvider.get();
        }
    }
}
