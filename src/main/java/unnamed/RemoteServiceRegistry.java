/*
 * Maps remote service classes to the suppliers that create them. The constructor copies each
 * Binding's class and factory into a HashMap keyed by class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RemoteServiceRegistry {

    public final Map bindings = new HashMap<>();

    public RemoteServiceRegistry(Set<RemoteServiceRegistry.Binding> bindings) {
        for (Binding binding : bindings) {
            // If two bindings name the same class, the one met later in the set's iteration order
            // replaces the earlier one.
            this.bindings.put(binding.getRemoteClass(), binding.getFactory());
        }
    }

    /**
     * Ties a RemoteService subclass to its supplier; the generic constructor limits the class to
     * RemoteService types.
     */
    public static class Binding {
        public final Class remoteClass;
        public final Supplier factory;

        public <RemoteT extends RemoteService> Binding(Class<RemoteT> remoteClass, Supplier<Object> factory) {
            this.remoteClass = remoteClass;
            this.factory = factory;
        }

        public final Supplier getFactory() {
            return factory;
        }

        public final Class getRemoteClass() {
            return remoteClass;
        }
    }
}
