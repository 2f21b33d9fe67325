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

    public static void assertFalse(boolean condition) {
        if (condition) {
            fail("Assertion failed: expected false");
        }
    }

    /** A child laid out in a parent must fit in the parent's height. */
    public static void checkHeights(int parentHeight, int childHeight) {
        if (childHeight > parentHeight) {
            fail("Child height " + childHeight + " exceeds parent height " + parentHeight);
        }
    }

    public static void assertNull(Object value) {
        if (value != null) {
            fail("Expected null, got " + value);
        }
    }

    public static void assertNotNull(Object value) {
        if (value == null) {
            fail("Expected a value, got null");
        }
    }

    public static void assertSame(String message, Object expected, Object actual) {
        if (enabled && expected != actual) {
            fail(message + ": expected " + expected + ", was " + actual);
        }
    }

    public static void assertSameLooper(android.os.Looper expected, android.os.Looper actual) {
        assertSame(expected, actual);
    }

    public static void assertSame(Object expected, Object actual) {
        if (expected != actual) {
            fail("Expected the same object as " + expected + ", got " + actual);
        }
    }

    public static void expectEquals(long expected, long actual) {
        if (expected != actual) {
            fail("Expected " + expected + ", got " + actual);
        }
    }

    public static void assertEquals(Object expected, Object actual) {
        if (expected == null ? actual != null : !expected.equals(actual)) {
            fail("Expected " + expected + ", got " + actual);
        }
    }

    /** A soft check: tells whether the condition holds, and fails nothing. */
    public static boolean isTrue(boolean condition) {
        return condition;
    }

    /** A value the caller is about to set must not be set yet. */
    public static void assertUnset(Object value) {
        if (value != null) {
            fail("Expected no value yet, got " + value);
        }
    }

    /** The same check, as the timeline's adapter calls it. */
    public static void assertEquals(String message, Object expected, Object actual) {
        assertEqualsWithMessage(message, expected, actual);
    }

    public static void assertEqualsWithMessage(String message, Object expected, Object actual) {
        if (expected == null ? actual != null : !expected.equals(actual)) {
            fail(message + ": expected " + expected + ", got " + actual);
        }
    }
}
