package unnamed;

/**
 * The messenger's experiment config as the network calls read it: the value of a setting, or its
 * default when the config holds none.
 */
public interface ChatStorage {
    String getString(Setting2 setting);

    /** A flag of the config: on when its value reads true. */
    default boolean isEnabled(Setting2 flag) {
        return Boolean.parseBoolean(getString(flag));
    }
}
