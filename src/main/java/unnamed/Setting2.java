package unnamed;

/**
 * A string setting of the messenger's experiment config: its key and the value used when the
 * config holds none.
 */
public final class Setting2 {
    private final String key;
    private final String defaultValue;

    public Setting2(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
