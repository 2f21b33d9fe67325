package unnamed;

/**
 * Checks of the code's own assumptions. While enabled (the default) a failed check throws an
 * {@link AssertionError}; disabled, checks are skipped and failures are ignored.
 */
public final class Assertions {

    private static volatile boolean enabled = true;

    private Assertions() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isDisabled() {
        return !enabled;
    }

    public static void fail(String message) {
        if (enabled) {
            throw new AssertionError(message);
        }
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            fail("Assertion failed");
        }
    }
}
