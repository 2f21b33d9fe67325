/*
 * Turns rows of a message cursor into ChannelMessage notification entries, or null when a row
 * should produce none. map picks a builder from the runtime type of the row's message data and
 * from the cursor's isFlagOneSet, and chooses the media or common text resolver by whether the
 * data is MediaMessageData. The builders share the contacts storage for author lookup and
 * formatSenderTitle for the title line. The mutable moderationPassed flag ties calls together:
 * once buildNotification admits a row, later anonymous rows pass the requireModeration gate, so
 * the order in which rows are mapped matters. Factory holds the shared dependencies and builds
 * mappers with per-use flags.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.yandex.messaging.internal.entities.MediaMessageData;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.ModeratedOutMessageData;
import com.yandex.messaging.internal.entities.RemovedMessageData;
import com.yandex.messaging.internal.entities.ReplyData;
import com.yandex.messaging.internal.entities.TechBaseMessage;
import com.yandex.messaging.internal.entities.TechMeetingStartedMessage;
import com.yandex.messaging.internal.entities.UnsupportedMessageData;
import com.yandex.messaging.internal.entities.UserInfo;
import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationMapper implements CursorMapper<ChannelMessage> {

    public final Context context;
    public final Credentials userCredentials;
    public final StorageDatabase appDatabase;
    public final ModerationHelper messageModerationHelper;
    public final MediaTextResolver mediaMessagesTextResolver;
    public final CommonTextResolver commonMessagesTextResolver;
    public final BrickProvider<UnsupportedReporter> unsupportedMessageReporter;
    public final PersistentChat persistentChat;
    public final ExperimentConfig experimentConfig;
    /**
     * May be null, because Factory only creates it on API 28 and up; every builder that reads it
     * checks for null first.
     */
    public final NotificationImages notificationImages;
    /**
     * When true, rows that MessageFilters.isNotifiable rejects are dropped, with exceptions that
     * each builder states.
     */
    public final boolean onlyNotifiable;
    /**
     * When true, anonymous rows are dropped until moderationPassed has been set on this same
     * instance.
     */
    public final boolean requireModeration;
    /**
     * Starts false and is only ever set to true, by buildNotification; it is never reset, so it
     * stays set for the life of the mapper.
     */
    public boolean moderationPassed;

    /**
     * notificationImages is the only reference argument left without a null check, which matches
     * its optional role.
     */
    public NotificationMapper(boolean onlyNotifiable, boolean requireModeration, Context context, PersistentChat persistentChat, Credentials userCredentials, StorageDatabase appDatabase, ModerationHelper messageModerationHelper, MediaTextResolver mediaMessagesTextResolver, CommonTextResolver commonMessagesTextResolver, BrickProvider<UnsupportedReporter> unsupportedMessageReporter, NotificationImages notificationImages, ExperimentConfig experimentConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(userCredentials, "userCredentials");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(messageModerationHelper, "messageModerationHelper");
        Intrinsics.checkNotNullParameter(mediaMessagesTextResolver, "mediaMessagesTextResolver");
        Intrinsics.checkNotNullParameter(commonMessagesTextResolver, "commonMessagesTextResolver");
        Intrinsics.checkNotNullParameter(unsupportedMessageReporter, "unsupportedMessageReporter");
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        this.onlyNotifiable = onlyNotifiable;
        this.requireModeration = requireModeration;
        this.context = context;
        this.persistentChat = persistentChat;
        this.userCredentials = userCredentials;
        this.appDatabase = appDatabase;
        this.messageModerationHelper = messageModerationHelper;
        this.mediaMessagesTextResolver = mediaMessagesTextResolver;
        this.commonMessagesTextResolver = commonMessagesTextResolver;
        this.unsupportedMessageReporter = unsupportedMessageReporter;
        this.notificationImages = notificationImages;
        this.experimentConfig = experimentConfig;
    }

    // Bit 2 of the mask marks the recipient argument as omitted.
    public static String formatSenderTitleWithDefaults(NotificationMapper notificationMapper, UserInfo sender, UserInfo recipient, int mask, Object unused) {
        if ((mask & 2) != 0) {
            recipient = null;
        }
        // With mask 2, as buildTechNotification passes, the title comes from the sender alone.
        return notificationMapper.formatSenderTitle(sender, recipient);
    }

    /**
     * Returns a single space when sender is null, so callers always get a non-null title.
     */
    public final String formatSenderTitle(UserInfo sender, UserInfo recipient) {
        if (sender == null) {
            return " ";
        }
        String presentation;
        // Thread chats prefer the sender's name and fall back to the shown name when it is
        // missing; other chats always use the shown name.
        if (this.persistentChat.isThreadChat()) {
            presentation = sender.getName();
            if (presentation == null) {
                presentation = sender.getShownName();
            }
        } else {
            presentation = sender.getShownName();
        }
        String shownName = recipient != null ? recipient.getShownName() : null;
        // Example: sender "Ann" and recipient shown name "Bob" give "Ann → Bob"; a null or empty
        // recipient name leaves just "Ann".
        if (!(shownName == null || shownName.length() == 0)) {
            presentation = presentation + " → " + shownName;
        }
        // Below API 30 a colon is appended, so "Ann → Bob" becomes "Ann → Bob:".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return presentation + ":";
        }
        return presentation;
    }

    @Override
    public ChannelMessage map(MessageCursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        MessageData messageData = cursor.getMessageData();
        // Removed and moderated-out messages fall through to the final null and never produce a
        // notification.
        if (!(messageData instanceof RemovedMessageData) && !(messageData instanceof ModeratedOutMessageData)) {
            if (messageData instanceof UnsupportedMessageData) {
                return buildUnsupportedNotification(cursor);
            }
            if (messageData instanceof TechBaseMessage) {
                return buildTechNotification(cursor, (TechBaseMessage) messageData);
            }
            if (!(messageData instanceof MediaMessageData)) {
                // isFlagOneSet routes the row to the anonymous builder, which shows no author; the
                // resolver choice only affects how the text is produced.
                if (cursor.isFlagOneSet()) {
                    return buildAnonymousNotification(cursor, this.commonMessagesTextResolver);
                }
                return buildNotification(cursor, this.commonMessagesTextResolver);
            } else if (cursor.isFlagOneSet()) {
                return buildAnonymousNotification(cursor, this.mediaMessagesTextResolver);
            } else {
                return buildNotification(cursor, this.mediaMessagesTextResolver);
            }
        }
        return null;
    }

    public final ChannelMessage buildNotification(MessageCursor cu, MessageTextResolver<?> resolver) {
        MessageData data = cu.getMessageData();
        // Moderation is checked with false here; the anonymous path passes true for the same call.
        if (MessageFilters.isHidden(data) || !this.messageModerationHelper.isAllowed(data, false)) {
            return null;
        }
        // Set before the notifiable filter below, so a row that passes moderation but is then
        // dropped still opens the gate for later anonymous rows.
        this.moderationPassed = true;
        MessageTextResolution.ResolvedText resolved = resolver.resolve(data);
        ReplyData reply = cu.getReplyData();
        // The user counts as tagged when the resolved text lists their guid as a recipient, or
        // when the row replies to a message they wrote.
        boolean isTagged = resolved.recipients.contains(this.userCredentials.getGuid()) || (reply != null && Intrinsics.areEqual(this.userCredentials.getGuid(), reply.getAuthorGuid()));
        // The row is dropped only if all three hold: it is not edited, not notifiable, and
        // onlyNotifiable is on and the user is not tagged. For example, a plain non-notifiable
        // message in an onlyNotifiable mapper still notifies when it replies to the user.
        if (!(cu.isEditedFlagSet() || MessageFilters.isNotifiable(data)) && this.onlyNotifiable && !isTagged) {
            return null;
        }
        UserInfoProvider infoProvider = this.appDatabase.getContactsStorage();
        UserInfo userInfo = infoProvider.getUserInfo(cu.getAuthor());
        String fileName = cu.getFileName();
        // The cursor's file name value, when present, is looked up as a contact and shown as the
        // recipient in the title.
        UserInfo recipient = fileName == null ? null : infoProvider.getUserInfo(fileName);
        String sender = formatSenderTitle(userInfo, recipient);
        return new ChannelMessage(resolved.text, cu.getRawId(), cu.getMessageDate().getTime(), data.type, cu.getAuthor(), sender, this.notificationImages == null ? null : this.notificationImages.getAvatarRef(data), data, cu.getNotificationMeta(), false, 512, null);
    }

    public final ChannelMessage buildAnonymousNotification(MessageCursor cu, MessageTextResolver<?> resolver) {
        AvatarRef avatarRef;
        // With requireModeration false this gate is always open; otherwise it needs an earlier
        // successful buildNotification on this mapper.
        if (this.moderationPassed || !this.requireModeration) {
            MessageData data = cu.getMessageData();
            if (MessageFilters.isHidden(data) || !this.messageModerationHelper.isAllowed(data, true)) {
                return null;
            }
            String text = resolver.resolve(data).text;
            long rawId = cu.getRawId();
            long time = cu.getMessageDate().getTime();
            int type = data.type;
            if (this.notificationImages == null) {
                avatarRef = null;
            } else {
                avatarRef = this.notificationImages.getAvatarRef(data);
            }
            // Anonymous entries carry an empty author id and a null sender title, so no sender is
            // shown.
            return new ChannelMessage(text, rawId, time, type, "", null, avatarRef, data, cu.getNotificationMeta(), false, 512, null);
        }
        return null;
    }

    public final ChannelMessage buildTechNotification(MessageCursor cu, TechBaseMessage data) {
        // Tech rows flagged by isFlagOneSet are skipped outright instead of being made anonymous.
        if (cu.isFlagOneSet() || MessageFilters.isHidden(data)) {
            return null;
        }
        if (this.onlyNotifiable && !MessageFilters.isNotifiable(data)) {
            return null;
        }
        String initiator = data.initiator;
        Intrinsics.checkNotNullExpressionValue(initiator, "data.initiator");
        // A null contact yields a single-space title, which is still passed to the formatter.
        String senderTitle = formatSenderTitleWithDefaults(this, this.appDatabase.getContactsStorage().getUserInfo(initiator), null, 2, null);
        String text = data.getText(new TechTextFormatter(this.context, this.experimentConfig, senderTitle));
        // The message may decline to produce text, in which case no notification is built.
        if (text == null) {
            return null;
        }
        // The final flag is true only for meeting-started messages; tech entries carry no avatar
        // and no notification meta.
        return new ChannelMessage(text, cu.getRawId(), cu.getMessageDate().getTime(), data.type, initiator, senderTitle, null, data, null, data instanceof TechMeetingStartedMessage);
    }

    public final ChannelMessage buildUnsupportedNotification(MessageCursor cu) {
        // Reported before any filtering, so every unsupported row is counted even when it then
        // yields no notification.
        this.unsupportedMessageReporter.get().report();
        MessageData data = cu.getMessageData();
        if (MessageFilters.isHidden(data) || (this.onlyNotifiable && !MessageFilters.isNotifiable(data))) {
            return null;
        }
        UserInfo userInfo = this.appDatabase.getContactsStorage().getUserInfo(cu.getAuthor());
        // Without a known author the placeholder text cannot be formatted, so the row is dropped.
        if (userInfo == null) {
            return null;
        }
        String text = this.context.getString(StringIds.unsupportedMessageText, userInfo.getShownName());
        Intrinsics.checkNotNullExpressionValue(text, "context.getString(\n     …rInfo.shownName\n        )");
        // An empty author id and a single-space title keep the sender fields blank while staying
        // non-null.
        return new ChannelMessage(text, cu.getRawId(), cu.getMessageDate().getTime(), data.type, "", " ", null, data, null, false, 512, null);
    }

    /**
     * Holds the dependencies that do not change between mappers, so callers only supply the two
     * flags for each new mapper.
     */
    public static final class Factory {
        public final Context context;
        public final Credentials userCredentials;
        public final StorageDatabase appDatabase;
        public final ModerationHelper messageModerationHelper;
        public final MediaTextResolver mediaMessagesTextResolver;
        public final CommonTextResolver commonMessagesTextResolver;
        public final BrickProvider<UnsupportedReporter> unsupportedMessageReporter;
        public final PersistentChat persistentChat;
        public final ExperimentConfig experimentConfig;
        public final NotificationImages notificationImages;

        public Factory(Context context, Credentials userCredentials, StorageDatabase appDatabase, ModerationHelper messageModerationHelper, MediaTextResolver mediaMessagesTextResolver, CommonTextResolver commonMessagesTextResolver, BrickProvider<UnsupportedReporter> unsupportedMessageReporter, PersistentChat persistentChat, ExperimentConfig experimentConfig, ImageManager imageManager) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(userCredentials, "userCredentials");
            Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
            Intrinsics.checkNotNullParameter(messageModerationHelper, "messageModerationHelper");
            Intrinsics.checkNotNullParameter(mediaMessagesTextResolver, "mediaMessagesTextResolver");
            Intrinsics.checkNotNullParameter(commonMessagesTextResolver, "commonMessagesTextResolver");
            Intrinsics.checkNotNullParameter(unsupportedMessageReporter, "unsupportedMessageReporter");
            Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
            Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
            Intrinsics.checkNotNullParameter(imageManager, "imageManager");
            this.context = context;
            this.userCredentials = userCredentials;
            this.appDatabase = appDatabase;
            this.messageModerationHelper = messageModerationHelper;
            this.mediaMessagesTextResolver = mediaMessagesTextResolver;
            this.commonMessagesTextResolver = commonMessagesTextResolver;
            this.unsupportedMessageReporter = unsupportedMessageReporter;
            this.persistentChat = persistentChat;
            this.experimentConfig = experimentConfig;
            // Built once here and shared by every mapper this factory creates; below API 28 all
            // mappers get null and show no avatars.
            this.notificationImages = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new NotificationImages(context, imageManager) : null;
        }

        // requireModeration defaults to true when bit 2 of the mask is set.
        public static NotificationMapper createWithDefaults(Factory factory, boolean onlyNotifiable, boolean requireModeration, int mask, Object unused) {
            if ((mask & 2) != 0) {
                requireModeration = true;
            }
            return factory.create(onlyNotifiable, requireModeration);
        }

        /**
         * Each call returns a new mapper with its own moderationPassed state, starting false.
         */
        public final NotificationMapper create(boolean onlyNotifiable, boolean requireModeration) {
            return new NotificationMapper(onlyNotifiable, requireModeration, this.context, this.persistentChat, this.userCredentials, this.appDatabase, this.messageModerationHelper, this.mediaMessagesTextResolver, this.commonMessagesTextResolver, this.unsupportedMessageReporter, this.notificationImages, this.experimentConfig);
        }
    }
}
