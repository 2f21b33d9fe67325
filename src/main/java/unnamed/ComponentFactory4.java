/*
 * Stateless factory, shared through INSTANCE, that looks up Dependency in the given container and
 * wraps it in a new ComponentWrapper.
 */
package unnamed;

import dagger.internal.InstanceFactory;

public final class ComponentFactory4 implements InstanceFactory {
    public static final ComponentFactory4 INSTANCE = new ComponentFactory4();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ComponentWrapper(componentContainer.get(Dependency.class));
    }
}
