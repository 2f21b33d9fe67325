/*
 * Builder for a MessageList that begins from its default instance. Getters read counts and items
 * from b cast to MessageList. Each setter calls r() before writing, stores value.p() at the given
 * index through a MessageList static setter, and returns this for chaining.
 */
package unnamed;

public final class MessageListBuilder extends bug implements MessageListOrBuilder {

    public MessageListBuilder() {
        super(MessageList.getDefaultInstance());
    }

    public final int getPrimaryCount() {
        return ((MessageList) b).getPrimaryCount();
    }

    public final int getSecondaryCount() {
        return ((MessageList) b).getSecondaryCount();
    }

    public final MessageListBuilder setPrimaryItem(int index, SessionMessageBuilder value) {
        r();
        MessageList.setPrimaryAt((MessageList) b, index, (SessionMessage) value.p());
        return this;
    }

    public final MessageListBuilder setSecondaryItem(int index, StringMessageBuilder value) {
        r();
        MessageList.setSecondaryAt((MessageList) b, index, (StringMessage) value.p());
        return this;
    }

    public final SessionMessage getPrimaryItem(int index) {
        return ((MessageList) b).getPrimaryAt(index);
    }

    public final StringMessage getSecondaryItem(int index) {
        return ((MessageList) b).getSecondaryAt(index);
    }

}
