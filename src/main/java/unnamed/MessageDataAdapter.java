package unnamed;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.MessageData;

public final class MessageDataAdapter extends JsonAdapterBase<MessageData> {
    public MessageDataAdapter(final Moshi moshi) {
        super(moshi, MessageData.class);
        Intrinsics.checkNotNullParameter(moshi, "moshi");
    }
}
