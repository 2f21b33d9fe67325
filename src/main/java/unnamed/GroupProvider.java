package unnamed;

/**
 * Builds a component on every get() from the module and a view model obtained from
 * dependencyProvider at that moment.
 */
public final class GroupProvider implements Provider3<GroupComponent> {
    public final GroupModule module;
    public final Provider2<CallViewModel> dependencyProvider;

    public GroupProvider(GroupModule module, Provider2<CallViewModel> dependencyProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    public static GroupProvider create(GroupModule module, Provider2<CallViewModel> dependencyProvider) {
        return new GroupProvider(module, dependencyProvider);
    }

    public static GroupComponent provideFor(GroupModule module, CallViewModel viewModel) {
        return Preconditions2.provideComponent(module.provide(viewModel));
    }

    @Override
    public GroupComponent get() {
        return provideFor(this.module, this.dependencyProvider.get());
    }
}
