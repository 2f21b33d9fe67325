package unnamed;

import com.yandex.messaging.internal.search.SearchController;
import com.yandex.messaging.internal.storage.CacheStorage;

/**
 * The graph of the signed-in user of a messenger profile: what exists only while a user is signed
 * in (the chats' components, the user's caches). {@link UserComponentHolder} hands it out on the
 * logic looper once it is built.
 */
public interface UserComponent {
    /** The contacts sync of the user (StateObserver follows its state). */
    ContactsSyncManager getContactsSyncManager();

    ChatRepository getChatRepository();

    CacheStorage getCacheStorage();

    /** The experiments the user's backend switches on. */
    ExperimentConfig experimentConfig();

    /** The user's calls to the chat backend's HTTP API; null where the profile has none. */
    MessengerApi getMessengerApi();

    /** The same API, as the use cases name it: its calls carry the user's token. */
    default MessengerApi getAuthorizedApiCalls() {
        return getMessengerApi();
    }

    /** The sync of the user's chats; null while the profile runs none. */
    SyncController getSyncController();

    /** Where the storage's writers report changes, and the chat list hears of them. */
    ChatEventHub getChatEventHub();

    /** The user's chat list, as the cache holds it and as it changes. */
    GetChatListUseCase getChatListUseCase();

    /** What the user's component does with a push. */
    CloudMessageProcessor cloudMessageProcessor();

    /** The user's first sync: the bootstrap call and the history, written to the storage. */
    BootstrapSyncer bootstrapSyncer();

    /** Sends the user's read markers on the user's connection (from the logic looper); null while the profile runs no sync. */
    ReadMarkerScheduler readMarkerScheduler();

    /** The signalling of the user's calls: the calls' signals the connection brings and sends. */
    CallingMessagesSender callingMessagesSender();

    /** The user's poll_info calls (the poll results screen). */
    PollInfoApi pollInfoApi();

    /** The user's searches of users, chats and messages on the chat backend. */
    SearchController getSearchController();

    /** The user's own guid, once the backend has told it (null where the profile has none). */
    BrickProvider<String> ownGuid();

    /** The user's current call as the call screens and the call service see it. */
    CallsObservable callsObservable();

    /** The messenger's experiment config as the screens read its settings and flags. */
    ChatStorage chatStorage();

    /** The features of the user's meetings (the calls check and end them). */
    TelemostController.CallFeatures meetingFeatures();

    /** The info of the users the user's storage knows. */
    UserInfoResolver getResolver();

    /** The same, for the reduced info (the shown name) a list needs: the storage keeps no more. */
    default UserInfoResolver getReducedResolver() {
        return getResolver();
    }

    /** The roles the user gives and takes in the chats' members. */
    ChatRoleChangesObservable chatRoleChanges();

    /** The user's sticker packs as the storage keeps them (the sticker panel reads them). */
    StickerRepository stickerRepository();
}
