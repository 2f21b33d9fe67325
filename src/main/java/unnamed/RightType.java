package unnamed;

/**
 * A right of the user in a chat, by the name the backend gives it; each has its bit in a
 * RightsSet's mask.
 */
public enum RightType {
    Join("join"),
    Leave("leave"),
    Write("write"),
    MarkAsImportant("mark_as_important");

    public final String apiName;

    RightType(String apiName) {
        this.apiName = apiName;
    }

    public final int bit() {
        return 1 << ordinal();
    }
}
