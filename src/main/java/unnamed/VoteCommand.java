package unnamed;

import com.yandex.messaging.internal.ClientMessageRef;

import java.util.List;

/** A vote in the poll of a message: the answers chosen (none for a reset) and what kind of vote it is (the menu's Revote: a reset). */
public final class VoteCommand {
    public static final Factory FACTORY = new Factory();

    public final String chatId;
    public final ClientMessageRef messageRef;
    public final List<Integer> choices;
    public final Type type;

    public VoteCommand(String chatId, ClientMessageRef messageRef, List<Integer> choices, Type type) {
        this.chatId = chatId;
        this.messageRef = messageRef;
        this.choices = choices;
        this.type = type;
    }

    public enum Type {
        ResetVote
    }

    public static final class Factory {
        /** The vote in the poll of the message a menu was opened for. */
        public VoteCommand create(MessageMenuData messageMenuData, List<Integer> choices, Type type) {
            return new VoteCommand(messageMenuData.getChatId(), messageMenuData.getRef(), choices, type);
        }
    }
}
