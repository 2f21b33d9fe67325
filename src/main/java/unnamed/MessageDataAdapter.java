package unnamed;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.MessageData;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDataAdapter extends JsonAdapterBase<MessageData> {
    public MessageDataAdapter(final Moshi moshi) {
        super(moshi, MessageData.class);
        Intrinsics.checkNotNullParameter(moshi, "moshi");
    }

    /** The kind of a stored message data is the one its type number names. */
    @Override
    protected Class<? extends MessageData> concreteClass(Map<String, Object> json) {
        Object type = json.get("type");
        return MessageData.kindOf(type instanceof Number ? ((Number) type).intValue() : MessageData.TYPE_UNSUPPORTED);
    }
}
