/*
 * Holds one named, timestamped event with a mutable parameter map. Parameters are copied in at
 * construction and again by clone. Equality and hashing both cover name, timestamp and parameters,
 * and putParam treats a null value as removal.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsEvent {
    public String name;
    /**
     * getParams hands out this live map, so changing it through that reference also changes what
     * equals and hashCode return.
     */
    public final Map<String, Object> params = new HashMap<>();
    public final long timestamp;

    @Override
    public final AnalyticsEvent clone() {
        // The constructor copies this new HashMap again, so the clone shares no map with this
        // event.
        return new AnalyticsEvent(this.name, this.timestamp, new HashMap<>(this.params));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnalyticsEvent)) {
            return false;
        }
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
        if (this.timestamp != analyticsEvent.timestamp || !this.name.equals(analyticsEvent.name) || !this.params.equals(analyticsEvent.params)) {
            return false;
        }
        return true;
    }

    public final Object getParam(String key) {
        if (this.params.containsKey(key)) {
            return this.params.get(key);
        }
        return null;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode() * 31;
        long timestamp = this.timestamp;
        // Computed as ((name hash * 31 + folded timestamp) * 31) + params hash, where the
        // timestamp's high and low 32 bits are XORed; for name hash 1, timestamp 2 and params hash
        // 0 this gives (31 + 2) * 31 = 1023.
        return this.params.hashCode() + ((hashCode + ((int) (timestamp ^ (timestamp >>> 32)))) * 31);
    }

    public final void putParam(String key, Object value) {
        // A null value deletes the key instead of being stored, so getParam then returns null as
        // it does for any absent key.
        if (value == null) {
            this.params.remove(key);
        } else {
            this.params.put(key, value);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Event{name='");
        builder.append(this.name);
        builder.append("', timestamp=");
        builder.append(this.timestamp);
        builder.append(", params=");
        builder.append(this.params.toString());
        builder.append('}');
        return builder.toString();
    }

    public AnalyticsEvent(String name, long timestamp, Map<String, Object> map) {
        this.name = name;
        this.timestamp = timestamp;
        // A null map leaves the parameters empty.
        if (map != null) {
            this.params.putAll(map);
        }
    }

    public final String getName() {
        return this.name;
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
