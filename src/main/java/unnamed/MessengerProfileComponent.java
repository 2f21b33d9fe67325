package unnamed;

/**
 * The component of one messenger profile: built with the profile, it lives as long as the profile is
 * current (ProfileManager closes it when another profile replaces it).
 */
public interface MessengerProfileComponent {
    /**
     * Starts the profile's session with the signed-in account: the profile follows the account's
     * sign-in state until the subscription is closed.
     */
    Subscription subscribe();

    /** The screens' way to the chats' components of the profile's user. */
    ChatScopeBridge chatScopeBridge();

    /** The profile's backend config, the default one until the backend sends another. */
    BackendConfigBridge backendConfigBridge();

    /** The profile's storage (opened on first use). */
    com.yandex.messaging.internal.storage.AppDatabaseRoom appDatabase();

    /** The call service's graph (its notification controller) for the profile's user. */
    CallServiceComponent.Builder callServiceComponentBuilder();

    /** The profile's chat commands (run against its signed-in user). */
    ChatActionDispatcher chatActionDispatcher();

    /** The profile's calls to the chat backend (its file calls too: the image viewer loads files by them). */
    MessengerApi messengerApi();

    /** The profile's images (avatars, stickers, the messenger's files), loaded through its file calls. */
    ImageManager imageManager();

    /** Ends every session of the profile; the component is not used after this. */
    void close();

    interface Builder {
        Builder context(android.content.Context context);

        Builder profile(Profile profile);

        MessengerProfileComponent build();
    }
}
