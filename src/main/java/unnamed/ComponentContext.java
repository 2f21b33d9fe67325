/*
 * Abstract lookup of values by typed key, where subclasses define get. The insertion-ordered
 * values map is exposed to callers, but EmptyComponentContext never reads it and returns null for
 * every non-null key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ComponentContext {

    public final Map<ContextKey<?>, Object> values = new LinkedHashMap<>();

    public static final class EmptyComponentContext extends ComponentContext {
        /**
         * One shared instance is enough because the class holds no per-instance behaviour.
         */
        public static final EmptyComponentContext EMPTY = new EmptyComponentContext();

        @Override
        public <T> T get(ContextKey<T> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }

    public interface ContextKey<T> {
    }

    public abstract <T> T get(ContextKey<T> key);

    public final Map<ContextKey<?>, Object> getValues() {
        return this.values;
    }
}
