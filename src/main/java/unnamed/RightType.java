package unnamed;

/**
 * A right of the user in a chat, by the name the backend gives it; each has its bit in a
 * RightsSet's mask (new rights go last, so the stored masks keep their bits). The chat settings
 * name the rights the members have by {@link #key()} (the same as {@link #id()}).
 */
public enum RightType {
    Join("join"),
    Leave("leave"),
    Write("write"),
    MarkAsImportant("mark_as_important"),
    EditMessage("edit_message"),
    PinMessage("pin_message"),
    AddUsers("add_users"),
    Change("change"),
    WriteThreads("write_threads"),
    ManageMeetings("manage_meetings"),
    ChangeRole("change_role");

    public final String apiName;

    RightType(String apiName) {
        this.apiName = apiName;
    }

    public final String key() {
        return apiName;
    }

    public final String id() {
        return apiName;
    }

    public final int bit() {
        return 1 << ordinal();
    }
}
