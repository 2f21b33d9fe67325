/*
 * Injection factory that builds a new ScopedComponentHolder on each get(), taking its
 * ComponentScopeManager from the held provider at that moment. create and newInstance are static
 * shortcuts that build the factory or the holder directly.
 */
package unnamed;

public final class ScopedComponentHolderFactory implements Factory<ScopedComponentHolder>
{
    public final Provider<ComponentScopeManager> provider;

    public ScopedComponentHolderFactory(final Provider<ComponentScopeManager> provider) {
        this.provider = provider;
    }

    public static ScopedComponentHolderFactory create(final Provider<ComponentScopeManager> provider) {
        return new ScopedComponentHolderFactory(provider);
    }

    public static ScopedComponentHolder newInstance(final ComponentScopeManager componentScopeManager) {
        return new ScopedComponentHolder(componentScopeManager);
    }

    @Override
    public ScopedComponentHolder get() {
        return newInstance(this.provider.get());
    }
}
