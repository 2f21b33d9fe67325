package unnamed;

/**
 * The messenger's client configuration as its callers read it. Declared with the members its
 * callers in the build call.
 */
public interface ClientConfig2 {
    /**
     * Whether the configured feature is on.
     */
    boolean isEnabled();
}
