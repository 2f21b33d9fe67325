package unnamed;

/** The messenger's feature flags of the calls, the threads and the mentions, read from the experiment config (ChatStorage.isEnabled). */
public final class MessengerFeatureFlags {
    /** The other side's video is drawn on a TextureView instead of a SurfaceView. */
    public static final Setting2 messengerCallsTextureVideoView = new Setting2("messenger_calls_texture_video_view", "false");

    /** An incoming call rings through its notification channel's sound instead of a ringtone the app plays. */
    public static final Setting2 RING_VIA_NOTIFICATION_CHANNEL = new Setting2("messenger_ring_via_notification_channel", "false");

    /** The user's threads (ExperimentFlag.messengerTheThreads, out of the build: its other setting types are declared nowhere). */
    public static final Setting2 messengerTheThreads = new Setting2("messengerTheThreads", "true");

    /** The chat list's rows mark the chats that mention the user (ExperimentFlag.messengerPersonalMentions, out of the build as above). */
    public static final Setting2 messengerPersonalMentions = new Setting2("messengerPersonalMentions", "true");

    private MessengerFeatureFlags() {
    }
}
