package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.Metadata;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a chat's metadata from the backend into its stored form (ChatMetadata: the metadata's
 * JSON). Built into the storage writers.
 */
public final class ProtoMetadataConverter {
    private final JsonAdapter<Metadata> adapter;

    public ProtoMetadataConverter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.adapter = moshi.adapter(Metadata.class);
    }

    public ChatMetadata convert(Long chatInternalId, Metadata metadata) {
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        return new ChatMetadata(chatInternalId, this.adapter.toJson(metadata));
    }
}
