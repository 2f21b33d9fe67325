package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * The arguments of the messenger's PollInfo screen (PollInfoActivity): its key, the source that
 * opened it, and the poll: the chat and the timestamp of the poll's message ({@link #messageId}),
 * the poll's id where the backend gives one and the guid of its author (both may be null).
 */
public final class ViewModelFactoryHelper extends MessagingArguments {
    public final Intention source;
    public final String chatId;
    public final long messageId;
    public final String pollId;
    public final String userId;

    public ViewModelFactoryHelper(Intention source, String chatId, long messageId, String pollId, String userId) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.source = source;
        this.chatId = chatId;
        this.messageId = messageId;
        this.pollId = pollId;
        this.userId = userId;
    }

    /** Restores the arguments that {@link #toBundleWithPoll()} wrote. */
    public ViewModelFactoryHelper(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle),
                MessagingArguments.Companion.getRequiredString(bundle, "Messaging.Arguments.ChatId"),
                bundle.getLong("Messaging.Arguments.MessageTimestamp"),
                bundle.getString("Messaging.Arguments.PollId"),
                bundle.getString("Messaging.Arguments.UserId"));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.PollInfo";
    }

    @Override
    public Intention getSource() {
        return source;
    }

    /** The base bundle with the poll; the Bundle constructor reads it back under the same keys. */
    public Bundle toBundleWithPoll() {
        Bundle bundle = toBundle();
        bundle.putString("Messaging.Arguments.ChatId", chatId);
        bundle.putLong("Messaging.Arguments.MessageTimestamp", messageId);
        bundle.putString("Messaging.Arguments.PollId", pollId);
        bundle.putString("Messaging.Arguments.UserId", userId);
        return bundle;
    }
}
