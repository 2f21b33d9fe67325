package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The messenger's analytics: named events with their parameters. */
public interface Analytics2 {
    void reportEvent(String name, Map<String, Object> params);

    /** The same event with its parameters given as name, value, name, value, ... */
    default void reportEvent(String name, Object... namesAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        }
        reportEvent(name, params);
    }

    /** An error of the messenger's own, as the event [name] with the error's description. */
    default void reportError(String name, Throwable error) {
        reportEvent(name, "error", String.valueOf(error));
    }
}
