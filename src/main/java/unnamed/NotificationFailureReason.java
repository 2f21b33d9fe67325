package unnamed;

/** Why the call notification can't be shown (the user's notification settings). */
public enum NotificationFailureReason implements CallEndReason {
    VISUAL_EFFECTS_SUPPRESSED_IN_DND("visual_effects_suppressed_in_dnd"),
    APP_NOTIFICATIONS_DISABLED("app_notifications_disabled"),
    NOTIFICATION_CHANNEL_DISABLED("notification_channel_disabled");

    private final String value;

    NotificationFailureReason(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
