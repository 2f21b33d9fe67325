package unnamed;

/** The messenger's feature flags of the calls, read from the experiment config (ChatStorage.isEnabled). */
public final class MessengerFeatureFlags {
    /** The other side's video is drawn on a TextureView instead of a SurfaceView. */
    public static final Setting2 messengerCallsTextureVideoView = new Setting2("messenger_calls_texture_video_view", "false");

    private MessengerFeatureFlags() {
    }
}
