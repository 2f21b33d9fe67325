package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The debug options a call's media connection is made with (none unless set). */
public final class CallExtras {
    private final Map<String, Object> options = new HashMap<>();

    public void put(String key, Object value) {
        options.put(key, value);
    }

    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(new HashMap<>(options));
    }
}
