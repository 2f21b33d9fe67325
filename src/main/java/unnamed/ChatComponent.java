package unnamed;

/**
 * The graph of one chat of the signed-in user: made by {@link ChatRepository} once per chat
 * (again when a stub chat becomes known), on the logic looper. (Another class of this name, the
 * sign-in part's web-page component, stands in ChatComponent.kt, left out.)
 */
public interface ChatComponent {
    /** The chat this component is of. */
    PersistentChat chat();

    default PersistentChat getPersistentChat() {
        return chat();
    }

    /** The request the chat was first asked for with. */
    ChatRequest chatRequest();

    /** The chat's messages as the storage holds them. */
    TimelineMessages timelineMessages();

    /** What the screens do to the chat's timeline (send a message). */
    TimelineActions timelineActions();

    /** Downloads the files of the chat's messages, saves them and opens them; null without the messenger's API. */
    FilesDownloaderWrapper getFilesDownloaderWrapper();

    /** The menu state of the chat's messages (what the message menu offers for each). */
    TimelineItemMenu getTimelineItemMenu();

    /** Makes the user's outgoing messages of the chat and hands them to its timeline actions. */
    OutgoingMessageSender outgoingMessageSender();

    /**
     * Keeps the chat's timeline in the storage (the histories sync brings, the loads its screens
     * ask) and tells its observers of the changes; null when the profile runs no sync.
     */
    ChatTimelineController timelineController();

    /** Brings the data of the chat's message authors up to the version their messages name; null without the messenger's API. */
    UserDataSync userDataSync();

    /** Lists and searches the chat's members on the backend (get_chat_members); null without the messenger's API. */
    ChatParticipantsApiController getChatParticipantsApiController();

    /** Adds and removes the chat's members on the backend (change_chat_members); null without the messenger's API. */
    ChatMembershipController getChatMembershipController();

    /** The chat's mentions of the user not yet seen (its timeline's); null when the profile runs no sync. */
    default PersonalMentionsRepository getPersonalMentionsRepository() {
        ChatTimelineController timeline = timelineController();
        return timeline == null ? null : timeline.personalMentionsRepository;
    }

    /** The chat's backend settings as its stored metadata gives them, read again on each get. */
    javax.inject.Provider<com.yandex.messaging.internal.entities.ChatBackendConfig> chatConfigProvider();

    /** The chat's metadata as the storage keeps it. */
    MetadataSource getMetadataSource();

    /** The chat's calls: starts, takes and ends them. */
    CallsController callsController();

    /** Sends the user's ratings of the chat's calls. */
    FeedbackReporter feedbackReporter();

    /** Sends the user's reports of the chat's messages on the user's connection; null when the profile runs no sync. */
    ComplaintSender complaintSender();

    interface Builder {
        ChatComponent build(PersistentChat chat, ChatRequest chatRequest);
    }
}
