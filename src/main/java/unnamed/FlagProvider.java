/*
 * Declares abstract lookups of a boolean and a long value by key.
 */
package unnamed;

public abstract class FlagProvider {
    public abstract Boolean getBoolean(String key, long value);

    public abstract long getLong(String key, long value, boolean enabled);
}
