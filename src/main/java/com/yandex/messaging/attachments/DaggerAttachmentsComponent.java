/*
 * Dagger component implementation for attachments. Builder collects the activity dependencies,
 * rejects null, and fails build if they were never set. The component feeds an Activity provider,
 * which reads the activity from those dependencies on each get, into the AttachmentsController
 * factory. The controller provider is wrapped in DoubleCheck, so the first getApi creates the
 * controller and later calls return that same instance.
 */
package com.yandex.messaging.attachments;

import android.app.Activity;

import unnamed.ActivityComponent2;
import unnamed.AttachmentsController;
import unnamed.AttachmentsControllerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAttachmentsComponent {
    public static AttachmentsComponent.Builder builder() {
        return new Builder();
    }

    public static final class AttachmentsComponentImpl implements AttachmentsComponent {
        public Provider<Activity> activityProvider;
        public Provider<AttachmentsController> apiProvider;
        public final AttachmentsComponentImpl self = this;

        public static final class ActivityProvider implements Provider<Activity> {
            public final ActivityComponent2 dependencies;

            public ActivityProvider(ActivityComponent2 activityComponent2) {
                this.dependencies = activityComponent2;
            }

            @Override
            public Activity get() {
                // Throws if the dependencies return a null activity, so the controller factory
                // receives a non-null one.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getActivity());
            }
        }

        public AttachmentsComponentImpl(ActivityComponent2 activityComponent2) {
            initialize(activityComponent2);
        }

        @Override
        public AttachmentsController getApi() {
            return this.apiProvider.get();
        }

        /**
         * Runs once from the constructor. The activity provider must exist before the controller
         * factory is created, because the factory is given that provider.
         */
        public final void initialize(ActivityComponent2 activityComponent2) {
            ActivityProvider activityProvider = new ActivityProvider(activityComponent2);
            this.activityProvider = activityProvider;
            // The controller is not created here; DoubleCheck defers it to the first getApi call.
            this.apiProvider = DoubleCheck.provider(AttachmentsControllerFactory.create(activityProvider));
        }
    }

    public static final class Builder implements AttachmentsComponent.Builder {
        public ActivityComponent2 dependencies;

        public Builder() {
        }

        @Override
        public AttachmentsComponent build() {
            // Throws an exception naming ActivityComponent2 when setDependencies was never called.
            Preconditions.checkBuilderRequirement(this.dependencies, ActivityComponent2.class);
            return new AttachmentsComponentImpl(this.dependencies);
        }

        @Override
        public Builder setDependencies(ActivityComponent2 activityComponent2) {
            // A null argument throws here rather than at build time.
            this.dependencies = Preconditions.checkNotNull(activityComponent2);
            return this;
        }
    }
}
