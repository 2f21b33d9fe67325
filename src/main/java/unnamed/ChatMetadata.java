package unnamed;

import java.util.Objects;

/**
 * A chat's metadata as the storage keeps it (ChatMetadataDao): the chat's internal id and the
 * metadata in its stored form, as ProtoMetadataConverter writes it. Two are equal when both are.
 */
public final class ChatMetadata {
    public final long chatInternalId;
    public final String data;

    public ChatMetadata(long chatInternalId, String data) {
        this.chatInternalId = chatInternalId;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMetadata)) {
            return false;
        }
        ChatMetadata that = (ChatMetadata) other;
        return this.chatInternalId == that.chatInternalId && Objects.equals(this.data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.chatInternalId, this.data);
    }
}
