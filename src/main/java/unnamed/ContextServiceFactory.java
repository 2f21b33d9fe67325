/*
 * Registrar whose create builds a ContextService from the Context looked up in the given component
 * container.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements ComponentRegistrar {
    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    @Override
    public final Object create(ComponentLookup container) {
        return new ContextService(container.get(Context.class));
    }
}
