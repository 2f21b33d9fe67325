package unnamed;

/**
 * The scope ChatMessageActions takes before its debug checks (it reads nothing of it; the checks
 * are Assertions'), so it says no more than its name.
 */
public final class AssertScope {
    public static final AssertScope INSTANCE = new AssertScope();

    private AssertScope() {
    }
}
