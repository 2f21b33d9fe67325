/*
 * Dependency failure that keeps the components forming a cycle and lists them in its message.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    public final List<Component<?>> componentsInCycle;

    public DependencyCycleException(List<Component<?>> list) {
        super("Dependency cycle detected: " + Arrays.toString(list.toArray()));
        this.componentsInCycle = list;
    }
}
