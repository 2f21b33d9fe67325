/*
 * A lite message holding session flags, a token, an optional AccountProfile and a list of
 * SessionItem entries. dynamicOperation dispatches on an operation code to return the field
 * schema, a new instance, a builder or the shared default created in the static block. Static
 * setters change a given message in place: setToken records presence in bitField0_, and setItem
 * copies the item list before writing if it is not mutable.
 */
package unnamed;

import java.util.List;

public final class SessionMessage extends LiteMessage implements MessageContract {
    private static final SessionMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int mode_;
    private boolean includeEmail_;
    private AccountProfile settings_;
    private boolean forceRefresh_;
    private boolean allowAll_;
    private boolean enabled_;
    private String token_;
    private MessageList items_;

    static {
        SessionMessage sessionMessage = new SessionMessage();
        DEFAULT_INSTANCE = sessionMessage;
        LiteMessage.registerDefault(SessionMessage.class, sessionMessage);
    }

    public SessionMessage() {
        // Non-null starting values, so a fresh message reports an empty token and an empty item
        // list.
        this.token_ = "";
        this.items_ = LiteMessage.emptyList();
    }

    @Override
    public final Object dynamicOperation(int method, Object arg0, Object arg1) {
        // The code is shifted down by one: method 1 gives the byte 1, 3 the schema, 4 a new
        // message, 5 a builder and 6 the default; 2 and unknown codes give null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", "", SessionItem.class, "", "", "", "", ""};
                return LiteMessage.buildMessageInfo(SessionMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new SessionMessage();
            }
            case 4: {
                return new SessionMessageBuilder(null);
            }
            case 5: {
                return SessionMessage.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    public final boolean getAllowAll() {
        return this.allowAll_;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    public final boolean getForceRefresh() {
        return this.forceRefresh_;
    }

    public final SessionItem getItem(int index) {
        return (SessionItem)this.items_.get(index);
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    public final List getItemsList() {
        return this.items_;
    }

    public final int getMode() {
        return this.mode_;
    }

    public final AccountProfile getSettings() {
        // An unset profile reads as AccountProfile's default instance rather than null.
        return this.settings_ == null ? AccountProfile.defaultInstance() : this.settings_;
    }

    public final String getToken() {
        return this.token_;
    }

    public final boolean hasEnabled() {
        // Presence is tracked per field as a mask in bitField0_; this tests 0x40, separately from
        // the value of enabled_.
        return (this.bitField0_ & 0x40) != 0;
    }

    public final boolean hasLimit() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasVersion() {
        return (this.bitField0_ & 1) != 0;
    }

    public static SessionMessage getDefaultInstance() {
        return SessionMessage.DEFAULT_INSTANCE;
    }

    public static SessionMessageBuilder newBuilder() {
        // The builder comes from the shared default instance's makeBuilder and is cast to
        // SessionMessageBuilder.
        return (SessionMessageBuilder)SessionMessage.DEFAULT_INSTANCE.makeBuilder();
    }

    public static void setItem(SessionMessage sessionMessage, int index, SessionItem sessionItem) {
        // getClass() throws NullPointerException for a null item before the list is touched.
        sessionItem.getClass();
        // Copy the list first if it is not mutable
        MessageList items = sessionMessage.items_;
        if (!items.isMutable()) {
            sessionMessage.items_ = LiteMessage.mutableCopy(items);
        }
        sessionMessage.items_.set(index, sessionItem);
    }

    public static void setToken(SessionMessage sessionMessage, String token) {
        // Sets mask 2 to mark the token present before storing the value.
        sessionMessage.bitField0_ |= 2;
        sessionMessage.token_ = token;
    }
}
