/*
 * Dagger factory for GroupComponent: get takes a CallViewModel from the provider and passes it to
 * module.provide, and checkNotNullFromProvides rejects a null result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GroupProvider implements Factory<GroupComponent> {
    public final GroupModule module;
    public final Provider<CallViewModel> dependencyProvider;

    public GroupProvider(GroupModule module, Provider<CallViewModel> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static GroupProvider create(GroupModule module, Provider<CallViewModel> dependencyProvider) {
        return new GroupProvider(module, dependencyProvider);
    }

    public static GroupComponent provideFor(GroupModule module, CallViewModel viewModel) {
        return Preconditions.checkNotNullFromProvides(module.provide(viewModel));
    }

    @Override
    public GroupComponent get() {
        // Each get asks the provider and the module again; nothing is cached here.
        return provideFor(this.module, this.dependencyProvider.get());
    }
}
