package unnamed;

import java.util.Map;

/** The messenger's analytics: named events with their parameters. */
public interface Analytics2 {
    void reportEvent(String name, Map<String, Object> params);
}
