/*
 * Abstract value type for a chat's id, name, description, state and status. Instances are built
 * through the fluent Builder returned by builder().
 */
package unnamed;

public abstract class ChatConfig {
    public abstract String getChatId();

    public abstract String getDescription();

    public abstract ChatState getState();

    public abstract Status2 getStatus();

    public abstract String getName();

    public static abstract class Builder {
        public abstract ChatConfig build();

        public abstract Builder setChatId(String chatId);

        public abstract Builder setDescription(String description);

        public abstract Builder setState(ChatState chatState);

        public abstract Builder setStatus(Status2 status);

        public abstract Builder setName(String name);
    }

    /**
     * Each call returns a new ChatConfigImpl.Builder.
     */
    public static Builder builder() {
        return new ChatConfigImpl.Builder();
    }

    /**
     * Status of the configuration: OK, or BAD_CONFIG.
     */
    public enum Status2 {
        OK,
        BAD_CONFIG
    }
}
