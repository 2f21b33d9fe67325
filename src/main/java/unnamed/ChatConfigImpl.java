/*
 * Holds five chat properties that ChatConfig.Builder fills and checks, so every built config has
 * all five set and none of them null. equals accepts any ChatConfig and compares it by its
 * getters, and hashCode mixes the same five fields in the same order, so configs with equal
 * properties are equal and hash alike. toString lists all five.
 */
package unnamed;

/**
 * The ChatConfig that ChatConfig.builder() builds, in the generated value-class style: each
 * property is required (a missing one fails build(), a null one fails its setter), and two configs
 * with equal properties are equal.
 */
final class ChatConfigImpl extends ChatConfig {
    private final String chatId;
    private final String description;
    private final ChatState state;
    private final ChatConfig.Status2 status;
    private final String name;

    /**
     * Only Builder.build() calls this, and it does so after checking that none of the five is
     * null; equals and hashCode rely on that when they call methods on the fields without null
     * checks.
     */
    private ChatConfigImpl(String chatId, String description, ChatState state, ChatConfig.Status2 status, String name) {
        this.chatId = chatId;
        this.description = description;
        this.state = state;
        this.status = status;
        this.name = name;
    }

    @Override
    public String getChatId() {
        return this.chatId;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public ChatState getState() {
        return this.state;
    }

    @Override
    public ChatConfig.Status2 getStatus() {
        return this.status;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "ChatConfig{chatId=" + this.chatId + ", description=" + this.description + ", state=" + this.state + ", status=" + this.status + ", name=" + this.name + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChatConfig)) {
            return false;
        }
        ChatConfig that = (ChatConfig) o;
        // The other side is read through its getters, so a different ChatConfig subclass with the
        // same values is equal; a null getter result there gives false, never an exception.
        return this.chatId.equals(that.getChatId()) && this.description.equals(that.getDescription()) && this.state.equals(that.getState()) && this.status.equals(that.getStatus()) && this.name.equals(that.getName());
    }

    @Override
    public int hashCode() {
        // The seed 1000003 is multiplied by 1000003 and then xored with each field's hash, in the
        // order equals compares them. The int arithmetic wraps on overflow, which keeps the result
        // deterministic.
        int h = 1000003;
        h = (h * 1000003) ^ this.chatId.hashCode();
        h = (h * 1000003) ^ this.description.hashCode();
        h = (h * 1000003) ^ this.state.hashCode();
        h = (h * 1000003) ^ this.status.hashCode();
        return (h * 1000003) ^ this.name.hashCode();
    }

    /**
     * Each setter rejects null at once with a NullPointerException naming the property, and
     * returns the builder so calls chain. A property can be set again, and the last value wins.
     */
    static final class Builder extends ChatConfig.Builder {
        private String chatId;
        private String description;
        private ChatState state;
        private ChatConfig.Status2 status;
        private String name;

        Builder() {
        }

        @Override
        public ChatConfig.Builder setChatId(String chatId) {
            if (chatId == null) {
                throw new NullPointerException("Null chatId");
            }
            this.chatId = chatId;
            return this;
        }

        @Override
        public ChatConfig.Builder setDescription(String description) {
            if (description == null) {
                throw new NullPointerException("Null description");
            }
            this.description = description;
            return this;
        }

        @Override
        public ChatConfig.Builder setState(ChatState state) {
            if (state == null) {
                throw new NullPointerException("Null state");
            }
            this.state = state;
            return this;
        }

        @Override
        public ChatConfig.Builder setStatus(ChatConfig.Status2 status) {
            if (status == null) {
                throw new NullPointerException("Null status");
            }
            this.status = status;
            return this;
        }

        @Override
        public ChatConfig.Builder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public ChatConfig build() {
            // Each unset property adds a space and its name, so a builder that lacks only state
            // and name fails with "Missing required properties: state name", which lists every gap
            // in one message.
            String missing = "";
            if (this.chatId == null) {
                missing += " chatId";
            }
            if (this.description == null) {
                missing += " description";
            }
            if (this.state == null) {
                missing += " state";
            }
            if (this.status == null) {
                missing += " status";
            }
            if (this.name == null) {
                missing += " name";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Each build() makes a new instance from the builder's current values, so the builder
            // can be changed and built again.
            return new ChatConfigImpl(this.chatId, this.description, this.state, this.status, this.name);
        }
    }
}
