/*
 * Builds a MentionSuggestBrick on demand from one ActivityModule and six Provider2 suppliers. Each
 * get() call reads the current value of every supplier and passes the values to the static
 * provideComponent. provideComponent leaves construction to module.provide, then passes the result
 * through Preconditions2.provideComponent before returning it. create is a static factory that
 * does the same as the constructor.
 */
package unnamed;

import android.app.Activity;

public final class ActivityScopedFactory3 implements Provider3<MentionSuggestBrick> {

    /**
     * Held directly rather than through a supplier, because provideComponent calls its provide
     * method itself.
     */
    public final ActivityModule module;

    public final Provider2<Activity> activity;

    public final Provider2<ChatRequest> dependency1;

    public final Provider2<CurrentUserWorkflowCalculator> dependency2;

    public final Provider2<Dependency> dependency3;

    public final Provider2<ImageLoader> dependency4;

    public final Provider2<QmSuggestTracker> dependency5;

    public ActivityScopedFactory3(
            ActivityModule module,
            Provider2<Activity> activity,
            Provider2<ChatRequest> dependency1,
            Provider2<CurrentUserWorkflowCalculator> dependency2,
            Provider2<Dependency> dependency3,
            Provider2<ImageLoader> dependency4,
            Provider2<QmSuggestTracker> dependency5
    ) {
        this.module = module;
        this.activity = activity;
        this.dependency1 = dependency1;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
        this.dependency5 = dependency5;
    }

    @Override
    public MentionSuggestBrick get() {
        // Suppliers are read in argument order, activity first and then dependency1 through
        // dependency5. A supplier that throws stops the build before module.provide runs.
        return provideComponent(
                module,
                activity.get(),
                dependency1.get(),
                dependency2.get(),
                dependency3.get(),
                dependency4.get(),
                dependency5.get()
        );
    }

    public static ActivityScopedFactory3 create(
            ActivityModule module,
            Provider2<Activity> activity,
            Provider2<ChatRequest> dependency1,
            Provider2<CurrentUserWorkflowCalculator> dependency2,
            Provider2<Dependency> dependency3,
            Provider2<ImageLoader> dependency4,
            Provider2<QmSuggestTracker> dependency5
    ) {
        return new ActivityScopedFactory3(
                module,
                activity,
                dependency1,
                dependency2,
                dependency3,
                dependency4,
                dependency5
        );
    }

    /**
     * Static so that a caller that already holds concrete values can build the brick without
     * wrapping them in suppliers.
     */
    public static MentionSuggestBrick provideComponent(
            ActivityModule module,
            Activity activity,
            ChatRequest dependency1,
            CurrentUserWorkflowCalculator dependency2,
            Dependency dependency3,
            ImageLoader dependency4,
            QmSuggestTracker dependency5
    ) {
        return Preconditions2.provideComponent(
                module.provide(activity, dependency1, dependency2, dependency3, dependency4, dependency5));
    }
}
