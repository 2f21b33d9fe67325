package unnamed;

/** The object of the assertion helpers; its callers read the instance before a check of {@link Assertions}. */
public final class MentionsLog {
    public static final MentionsLog INSTANCE = new MentionsLog();

    private MentionsLog() {
    }
}
