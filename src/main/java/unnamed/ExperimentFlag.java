/*
 * Declares a set of typed settings, each built from a string key and a default value, with enum
 * settings also taking the enum class, and gathers them into one list that getSettings returns.
 * The nested enums define the value sets for the enum-typed settings. Every setting is a static
 * final instance created when the class is first initialized, so its default is fixed at that
 * moment.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ExperimentFlag {

    /**
     * Its constants carry no explicit values, so only a constant's name and ordinal identify it,
     * and renaming or reordering them changes those.
     */
    public enum MessengerSyncMode {
        OFF,
        IF_REQUIRED,
        FULL
    }

    /**
     * Value set for attachmentsChooserModeSetting, which defaults to CHOOSER_WITH_VIDEO_TRIM; that
     * field's name ends in Setting while its key, attachmentsChooserMode, does not.
     */
    public enum AttachmentsChooserMode {
        MINI_CHOOSER,
        CHOOSER_WITH_VIDEO_TRIM
    }

    /**
     * Unlike the other enums here, each constant carries a lowercase string value that is
     * independent of the constant's name, so renaming a constant keeps its value, while editing
     * the string changes it.
     */
    public enum CallsMode {
        ENABLED("enabled"),
        INCOMING_ONLY("incoming_only"),
        DISABLED("disabled");

        public final String value;

        CallsMode(String value) {
            this.value = value;
        }
    }

    /**
     * Value set for messengerSharingDialogSearchIcon, which defaults to CAROUSEL.
     */
    public enum SharingDialogIcon {
        CAROUSEL,
        HEADER
    }

    /**
     * The default is 52428800. 50 * 1024 = 51200 is computed as int, and multiplying by 1024L
     * widens it to long; the product would also fit in an int, so the L only sets the type.
     */
    public static final LongSetting maxAttachFilesSize = new LongSetting("maxAttachFilesSize", 50 * 1024 * 1024L);
    public static final EnumSetting<MessengerSyncMode> messengerLazySyncMode = new EnumSetting<>("messengerLazySyncMode", MessengerSyncMode.class, MessengerSyncMode.FULL);
    /**
     * Keys don't follow one naming style. This one is snake case while its field is camel case,
     * and others such as CHANNEL_ADD_SUBSCRIBERS_ON_CREATE are upper case, so find a setting by
     * its exact key string, not by its field name.
     */
    public static final StringSetting chatsExperiments = new StringSetting("chats_experiments", "");
    public static final EnumSetting<AttachmentsChooserMode> attachmentsChooserModeSetting = new EnumSetting<>("attachmentsChooserMode", AttachmentsChooserMode.class, AttachmentsChooserMode.CHOOSER_WITH_VIDEO_TRIM);
    public static final BooleanSetting voiceMessageReplyEnabled = new BooleanSetting("voiceMessageReplyEnabled", true);
    public static final BooleanSetting voiceMessageForwardEnabled = new BooleanSetting("voiceMessageForwardEnabled", true);
    public static final StringSetting voiceRecognizerModel = new StringSetting("voiceRecognizerModel", "messenger");
    public static final StringSetting voiceRecognizerLanguage = new StringSetting("voiceRecognizerLanguage", "ru-RU");
    public static final StringSetting messengerSearchRanking = new StringSetting("messenger_search_ranking", "");
    public static final StringSetting rtxVersion = new StringSetting("rtx_version", "default");
    public static final BooleanSetting messengerCallsTextureVideoView = new BooleanSetting("messengerCallsTextureVideoView", false);
    public static final EnumSetting<SharingDialogIcon> messengerSharingDialogSearchIcon = new EnumSetting<>("messengerSharingDialogSearchIcon", SharingDialogIcon.class, SharingDialogIcon.CAROUSEL);
    public static final LongSetting messengerImportantMessagesShowPeriod = new LongSetting("messengerImportantMessagesShowPeriod", 6L);
    public static final BooleanSetting allowSuspiciousGroupChats = new BooleanSetting("allowSuspiciousGroupChats", false);
    public static final LongSetting messengerPersonalLinksSubsRequired = new LongSetting("messengerPersonalLinksSubsRequired", 100L);
    public static final BooleanSetting messengerChatListDiffUtil = new BooleanSetting("messengerChatListDiffUtil", true);
    /**
     * Unlike the literal defaults, this one comes from a method call: SharingApps.defaultList()
     * runs during this class's static initialization, and its result at that moment stays the
     * default.
     */
    public static final StringSetting messengerSharingAppsList = new StringSetting("messengerSharingAppsList", SharingApps.defaultList());
    public static final BooleanSetting messengerCallConfirmationDialog = new BooleanSetting("messengerCallConfirmationDialog", false);
    public static final BooleanSetting maskedChatsSupport = new BooleanSetting("maskedChatsSupport", true);
    public static final BooleanSetting messengerClearHistory = new BooleanSetting("messengerClearHistory", true);
    public static final BooleanSetting shortcutAppear = new BooleanSetting("shortcutAppear", false);
    public static final BooleanSetting swipe2Reply = new BooleanSetting("swipe2Reply", true);
    public static final BooleanSetting separateDbThread = new BooleanSetting("separate_db_thread", true);
    public static final BooleanSetting messengerUserPollForwards = new BooleanSetting("messengerUserPollForwards", false);
    public static final BooleanSetting xivaSchedulingAwait = new BooleanSetting("xivaSchedulingAwait", false);
    public static final BooleanSetting messengerRtlSupport = new BooleanSetting("messengerRtlSupport", false);
    public static final BooleanSetting messengerPersonalMentions = new BooleanSetting("messengerPersonalMentions", true);
    public static final EnumSetting<CallsMode> messengerCalls = new EnumSetting<>("messengerCalls", CallsMode.class, CallsMode.ENABLED);
    public static final BooleanSetting messengerWorkplaces = new BooleanSetting("messengerWorkplaces", false);
    public static final BooleanSetting messengerContacts = new BooleanSetting("messengerContacts", false);
    public static final BooleanSetting messengerGroups = new BooleanSetting("messengerGroups", false);
    public static final BooleanSetting messengerLinkedGroups = new BooleanSetting("messengerLinkedGroups", false);
    public static final BooleanSetting messengerConversations = new BooleanSetting("messengerConversations", true);
    public static final BooleanSetting messengerTelemostTheme = new BooleanSetting("messengerTelemostTheme", true);
    public static final BooleanSetting messengerYandexDnsFallback = new BooleanSetting("messengerYandexDnsFallback", true);
    public static final BooleanSetting messengerOnboarding = new BooleanSetting("messengerOnboarding", false);
    public static final BooleanSetting channelAddSubscribersOnCreate = new BooleanSetting("CHANNEL_ADD_SUBSCRIBERS_ON_CREATE", true);
    public static final BooleanSetting channelAddRemoveSubscribers = new BooleanSetting("CHANNEL_ADD_REMOVE_SUBSCRIBERS", true);
    public static final BooleanSetting messengerUpdateChatOrganization = new BooleanSetting("messengerUpdateChatOrganization", false);
    public static final BooleanSetting messengerYaDiskIntegration = new BooleanSetting("messengerYaDiskIntegration", true);
    public static final BooleanSetting yaDiskDozagruzka = new BooleanSetting("YA_DISK_DOZAGRUZKA", false);
    public static final BooleanSetting messengerTheThreads = new BooleanSetting("messengerTheThreads", true);
    public static final BooleanSetting messengerTheThreadsTeam = new BooleanSetting("messengerTheThreadsTeam", true);
    public static final BooleanSetting messengerMiniapps = new BooleanSetting("messengerMiniapps", true);
    /**
     * This and the following keys share the messengerTelemostGroupCall prefix and all default to
     * false. Each is its own setting object, so enabling one leaves the others at their defaults.
     */
    public static final BooleanSetting messengerTelemostGroupCalls = new BooleanSetting("messengerTelemostGroupCalls", false);
    public static final BooleanSetting messengerTelemostGroupCallChatRights = new BooleanSetting("messengerTelemostGroupCallChatRights", false);
    public static final BooleanSetting messengerTelemostGroupCallsInvite = new BooleanSetting("messengerTelemostGroupCallsInvite", false);
    public static final BooleanSetting messengerTelemostGroupCallsAutoInvite = new BooleanSetting("messengerTelemostGroupCallsAutoInvite", false);
    public static final BooleanSetting messengerTelemostGroupCallsMulticalls = new BooleanSetting("messengerTelemostGroupCallsMulticalls", false);
    public static final BooleanSetting messengerTelemostGroupCallsOnboarding = new BooleanSetting("messengerTelemostGroupCallsOnboarding", false);
    public static final BooleanSetting messengerTelemostGroupCallsInviteContacts = new BooleanSetting("messengerTelemostGroupCallsInviteContacts", false);
    public static final BooleanSetting messengerPinsReorder = new BooleanSetting("messengerPinsReorder", true);
    public static final BooleanSetting incomingCallVoter = new BooleanSetting("INCOMING_CALL_VOTER", false);
    public static final BooleanSetting messengerTelemostMakingCalls = new BooleanSetting("messengerTelemostMakingCalls", false);
    public static final BooleanSetting callRingingAlertOnNotificationUpdate = new BooleanSetting("CALL_RINGING_ALERT_ON_NOTIFICATION_UPDATE", true);
    /**
     * These two flags are separate settings, both false by default, and nothing in this class ties
     * one to the other.
     */
    public static final BooleanSetting translatorEnabled = new BooleanSetting("TRANSLATOR_ENABLED", false);
    public static final BooleanSetting translatorMessengerEnabled = new BooleanSetting("TRANSLATOR_MESSENGER_ENABLED", false);
    public static final BooleanSetting messengerExperiments = new BooleanSetting("messengerExperiments", true);
    public static final BooleanSetting messengerEncryptedPush = new BooleanSetting("messengerEncryptedPush", false);

    public static final BooleanSetting messengerTelemostUnwrapGroups = new BooleanSetting("messengerTelemostUnwrapGroups", false);

    /**
     * This list must stay after every setting field: static fields initialize in textual order, so
     * a list placed above them would capture nulls. A setting declared above but left out of this
     * list is not returned by getSettings. Its order follows declaration order only in part
     * (incomingCallVoter and callRingingAlertOnNotificationUpdate come before
     * messengerTelemostMakingCalls), so don't rely on the two matching. Arrays.asList gives a
     * fixed-size list: add or remove throws UnsupportedOperationException, while set still works.
     */
    public static final List<Setting2<?>> allSettings = Arrays.asList(
        maxAttachFilesSize,
        messengerLazySyncMode,
        chatsExperiments,
        attachmentsChooserModeSetting,
        voiceMessageReplyEnabled,
        voiceMessageForwardEnabled,
        voiceRecognizerModel,
        voiceRecognizerLanguage,
        messengerSearchRanking,
        rtxVersion,
        messengerCallsTextureVideoView,
        messengerSharingDialogSearchIcon,
        messengerImportantMessagesShowPeriod,
        allowSuspiciousGroupChats,
        messengerPersonalLinksSubsRequired,
        messengerChatListDiffUtil,
        messengerSharingAppsList,
        messengerCallConfirmationDialog,
        maskedChatsSupport,
        messengerClearHistory,
        shortcutAppear,
        swipe2Reply,
        separateDbThread,
        messengerUserPollForwards,
        xivaSchedulingAwait,
        messengerRtlSupport,
        messengerPersonalMentions,
        messengerCalls,
        messengerWorkplaces,
        messengerContacts,
        messengerGroups,
        messengerLinkedGroups,
        messengerConversations,
        messengerTelemostTheme,
        messengerYandexDnsFallback,
        messengerOnboarding,
        channelAddSubscribersOnCreate,
        channelAddRemoveSubscribers,
        messengerUpdateChatOrganization,
        messengerYaDiskIntegration,
        yaDiskDozagruzka,
        messengerTheThreads,
        messengerTheThreadsTeam,
        messengerMiniapps,
        messengerTelemostGroupCalls,
        messengerTelemostGroupCallChatRights,
        messengerTelemostGroupCallsInvite,
        messengerTelemostGroupCallsAutoInvite,
        messengerTelemostGroupCallsMulticalls,
        messengerTelemostGroupCallsOnboarding,
        messengerPinsReorder,
        incomingCallVoter,
        callRingingAlertOnNotificationUpdate,
        messengerTelemostMakingCalls,
        translatorEnabled,
        translatorMessengerEnabled,
        messengerExperiments,
        messengerTelemostGroupCallsInviteContacts,
        messengerEncryptedPush,
        messengerTelemostUnwrapGroups
    );

    /**
     * Returns the shared list itself, not a copy, so a set call by any caller changes what every
     * later call sees. The Collection return type exposes only Collection methods unless the
     * caller casts.
     */
    public static Collection<Setting2<?>> getSettings() {
        return allSettings;
    }
}
